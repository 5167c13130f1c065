/*
 * Adds no behavior of its own; it makes CircleImageView available in this package through the
 * inflation constructor.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.handscanner.view.CircleImageView;

/**
 * 圆形图片
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
