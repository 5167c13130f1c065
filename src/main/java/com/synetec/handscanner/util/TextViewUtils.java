/*
 * Thickens a TextView's text by stroking the glyph outlines, and puts a drawable above the text at
 * its intrinsic size.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 文字加粗程度、上方图标
 */
public class TextViewUtils {

    /** 按描边宽度加粗，0为不加粗 */
    public static void setBoldParamt(TextView textView, float strokeWidth) {
        Paint paint = textView.getPaint();
        // A stroke around each glyph thickens it by about the stroke width; 0 goes back to plain
        // fill.
        paint.setStyle(strokeWidth > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        textView.invalidate();
    }

    /** 设置文字上方的图标 */
    public static void setTextDrawable(Context context, int resId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
