/*
 * ViewPager for image browsing that catches IllegalArgumentException during touch interception;
 * the class comment ties that exception to zoom gestures.
 */
package com.synetec.handscanner.image;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览的ViewPager：缩放手势引起的拦截异常不抛出
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child view, so the gesture goes on there
            // instead of the exception propagating.
            return false;
        }
    }
}
