/*
 * A ListView whose rows can be dragged sideways. A down remembers the touched row. A mostly
 * horizontal move past touch slop cancels the list's own handling, and the row then follows the
 * finger. On release the row snaps back, and removeItem is called with direction and position if
 * it travelled more than half the list width. With sliding off or no listener the list acts as a
 * plain ListView.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 左右滑动条目的ListView：滑过半个宽度松手后回调removeItem
 */
public class SlideCutListView extends ListView {
    public enum RemoveDirection {
        RIGHT, LEFT
    }

    public interface RemoveListener {
        void removeItem(RemoveDirection direction, int position);
    }

    private RemoveListener removeListener;
    private boolean slideEnabled = true;
    /**
     * Adapter position and view of the row under the last down; item is null when the down hit no
     * row.
     */
    private int position = INVALID_POSITION;
    private View item;
    private float downX, downY;
    private boolean sliding;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public SlideCutListView(Context context) {
        super(context);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /** 是否允许滑动条目 */
    public void setOnTouch(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideEnabled || removeListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                position = pointToPosition((int) downX, (int) downY);
                // Child views are indexed from the first visible row; e.g. position 12 with first
                // visible 10 is child 2.
                item = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Sliding starts once, when horizontal travel beats both touch slop and vertical
                // travel; e.g. dx 30, dy 10 with slop 16 starts it.
                if (!sliding && item != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    // A copy turned into CANCEL ends the list's own press and scroll tracking, so
                    // the row isn't also clicked or scrolled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    // Returning here keeps the list from scrolling while the row follows the
                    // finger.
                    item.setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    float moved = item.getTranslationX();
                    // The row always snaps back; taking it out of the data is up to the listener.
                    item.setTranslationX(0);
                    sliding = false;
                    // Only a real UP past half the width counts, and CANCEL only resets; e.g. on a
                    // 720 px list, -400 calls removeItem(LEFT, position).
                    if (Math.abs(moved) > getWidth() / 2f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        removeListener.removeItem(moved < 0 ? RemoveDirection.LEFT : RemoveDirection.RIGHT, position);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
