/*
 * TextView with centered text whose setBackgroundColor draws an oval fill instead of a flat color.
 * The oval is a circle only when the view is square.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形数字角标
 */
public class MyTextViewUtils extends TextView {

    public MyTextViewUtils(Context context) {
        // Delegates to the two-argument constructor, so centered gravity is set on both
        // construction paths.
        this(context, null);
    }

    public MyTextViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        setBackground(d);
    }
}
