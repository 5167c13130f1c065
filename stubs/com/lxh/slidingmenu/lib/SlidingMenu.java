// Stand-in for com.lxh.slidingmenu.lib.SlidingMenu (SlidingMenu): a menu behind the content; the content slides aside to show it.
package com.lxh.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
    public static final int LEFT = 0, RIGHT = 1;

    private final FrameLayout behind, above;
    private int touchMode = TOUCHMODE_MARGIN, mode = LEFT, behindOffset;
    private boolean menuShowing;
    private float downX, downY;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    // The shadow and fade are drawing effects only.
    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    /** SLIDING_CONTENT takes the activity's content view as the sliding part. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_CONTENT ? activity.findViewById(android.R.id.content) : (ViewGroup) activity.getWindow().getDecorView();
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content != null) setContent(content);
    }

    public void setContent(int layoutResId) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutResId, above, false));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        behind.addView(LayoutInflater.from(getContext()).inflate(layoutResId, behind, false));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        int shift = Math.max(getWidth() - behindOffset, 0);
        above.setTranslationX(mode == LEFT ? shift : -shift);
        behind.setPadding(mode == LEFT ? 0 : behindOffset, 0, mode == LEFT ? behindOffset : 0, 0);
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menuShowing) showMenu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchMode == TOUCHMODE_NONE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && dx > Math.abs(ev.getY() - downY) && (touchMode == TOUCHMODE_FULLSCREEN || menuShowing || downX < getWidth() / 10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchMode == TOUCHMODE_NONE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = (ev.getX() - downX) * (mode == LEFT ? 1 : -1);
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dx > slop) showMenu();
            else if (dx < -slop) showContent();
        }
        return true;
    }
}
