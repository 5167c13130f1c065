/*
 * Draws exactly like ViewfinderView and only passes the layout constructor arguments through.
 */
package com.synetec.handscanner.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 扫码取景框(盘点、验货界面)
 */
public class ViewfinderView2 extends ViewfinderView {

    public ViewfinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
