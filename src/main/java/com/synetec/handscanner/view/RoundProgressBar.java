/*
 * The same ring progress view as RoundProgressBar2 under another name; it adds no behavior.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆环进度(整数值)
 */
public class RoundProgressBar extends RoundProgressBar2 {

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
