/*
 * Slides the last child (the surface) left to reveal the first child (the menu), which is laid out
 * against the right edge. The state is the surface's negated translationX, read back through
 * offset(). A horizontal drag moves that offset, clamped between 0 and the menu width. On release
 * the surface snaps open if it is past half the menu width, otherwise closed. Each move, open,
 * close and release is reported to every registered listener.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑布局：最后一个子View(表面)左滑，露出第一个子View(底部菜单)
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Close at offset 0, Open at the full menu width or more, Middle in between.
     */
    public enum Status {Middle, Open, Close}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Iterated over copies everywhere, so a listener can register another during a callback
     * without a ConcurrentModificationException.
     */
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX, downY;
    /**
     * Surface offset at the start of the current gesture; drags move relative to it.
     */
    private int startOffset;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private View surface() {
        // The last child is drawn on top in a FrameLayout, so it is the surface; callers check
        // that a child exists first.
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // The menu needs a separate surface, so with fewer than two children there is nothing to
        // open.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private int offset() {
        // The leftward shift as a positive number, e.g. translationX -150 gives 150.
        return getChildCount() == 0 ? 0 : (int) -surface().getTranslationX();
    }

    public Status getOpenStatus() {
        int o = offset();
        // E.g. with a 200 px menu: offset 0 is Close, 120 is Middle, 200 is Open.
        return o == 0 ? Status.Close : o >= menuWidth() ? Status.Open : Status.Middle;
    }

    private void moveTo(int o) {
        if (getChildCount() == 0) {
            return;
        }
        // Only the translation changes, so no relayout is needed; placeMenu then brings the menu
        // back once the offset leaves 0. Listeners get the left offset as a negative number.
        surface().setTranslationX(-o);
        placeMenu();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, -o, 0);
        }
    }

    /**
     * open notifies even when already open, while close returns early at offset 0.
     */
    public void open() {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartOpen(this);
        }
        moveTo(menuWidth());
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onOpen(this);
        }
    }

    public void close() {
        if (offset() == 0) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartClose(this);
        }
        moveTo(0);
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            // Keeps the menu's vertical position and moves it flush to the right edge, under the
            // part of the surface that slides away.
            menu.layout(getWidth() - menu.getMeasuredWidth(), menu.getTop(), getWidth(), menu.getBottom());
            placeMenu();
        }
    }

    /**
     * 关闭时菜单移到右边界外（表面没有背景，否则菜单会透出来），打开或拖动时回到表面下方
     */
    private void placeMenu() {
        if (getChildCount() > 1) {
            getChildAt(0).setTranslationX(offset() > 0 ? 0 : menuWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Needs both a menu and a surface.
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // The start point is recorded here because if a child takes the down, onTouchEvent
            // never sees it.
            startOffset = offset();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // Once a move is mostly horizontal and past touch slop the gesture is taken from the
            // children, and the rest of it goes to onTouchEvent.
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset();
                // Consuming the down keeps the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new offset is the start offset minus the finger travel, clamped to [0,
                // menuWidth]; e.g. with start 0 and a 200 px menu, 80 px left gives 80, 300 left
                // gives 200 and 50 right gives 0.
                moveTo(Math.max(0, Math.min(menuWidth(), startOffset - (int) (ev.getX() - downX))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    // Velocities are always reported as 0.
                    l.onHandRelease(this, 0, 0);
                }
                // Snaps by position alone: past half the menu (over 100 of 200) opens, otherwise
                // closes.
                if (offset() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
