/*
 * Positions a view by writing x and y into its left and top margins; the view's layout params must
 * be MarginLayoutParams, or the cast throws.
 */
package com.synetec.handscanner.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 按左、上外边距摆放控件
 */
public class WidgetController {

    public static void setLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }
}
