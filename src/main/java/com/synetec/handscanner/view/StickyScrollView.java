/*
 * A NestedScrollView subclass with only its two constructors, so it scrolls and nests exactly as
 * NestedScrollView does.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class StickyScrollView extends NestedScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
