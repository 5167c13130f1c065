/*
 * ViewPager subclass that adds no behavior, exposing only the constructor for code and the one for
 * layout XML.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
