/*
 * A FrameLayout whose background is one ColorDrawable that callers recolor through the getter. Two
 * flags change touch handling: one drops every touch before any child sees it, the other makes the
 * layout consume touches that no child took.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 小程序标题栏容器：背景色可调；可让触摸穿透，或拦下触摸不传给下层
 */
public class QpyTitleBarFrameLayout extends FrameLayout {
    private final ColorDrawable contentBg = new ColorDrawable();
    private boolean preventTouchEvent;
    private boolean intercept;

    public QpyTitleBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(contentBg);
    }

    /** 标题栏背景 */
    public ColorDrawable getContentBgView() {
        return contentBg;
    }

    /** true：触摸穿透标题栏 */
    public void setPreventTouchEvent(boolean prevent) {
        preventTouchEvent = prevent;
    }

    /** true：标题栏空白处的触摸不再传给下层 */
    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When preventTouchEvent is set, the event is reported as unhandled without reaching
        // children or onTouchEvent, so it falls through to the views beneath.
        return !preventTouchEvent && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here claims the gesture for this layout, so the rest of it comes here
        // instead of passing to the views below.
        return intercept || super.onTouchEvent(event);
    }
}
