/*
 * Adds no behavior; it makes RoundProgressBar2 available in this package through its inflation
 * constructor.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.handscanner.view.RoundProgressBar2;

/**
 * 圆环进度(0-100)
 */
public class RoundProgressBar extends RoundProgressBar2 {

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
