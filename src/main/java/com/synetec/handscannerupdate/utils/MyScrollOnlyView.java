/*
 * Touch events set a two-value scroll state and report only its changes. Each scroll offset change
 * goes out to every registered listener, together with top and bottom checks. Both paths share one
 * listener list, and the superclass still does the actual scrolling.
 */
package com.synetec.handscannerupdate.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that reports its scroll state (0 idle, 1 drag), its offset, and reaching the top or bottom.
 */
public class MyScrollOnlyView extends ScrollView {

    public interface OnMyScrollListener {
        void onScrollStateChanged(MyScrollOnlyView view, int state);

        void onScroll(MyScrollOnlyView view, int y);

        void onScrollToTop();

        void onScrollToBottom();

        void onScroll(int scroll);
    }

    /**
     * Listeners are never removed; a listener added twice gets every event twice.
     */
    private final List<OnMyScrollListener> listeners = new ArrayList<>();
    private int state;

    public MyScrollOnlyView(Context context) {
        super(context);
    }

    public MyScrollOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollListner(OnMyScrollListener listener) {
        listeners.add(listener);
    }

    private void setState(int newState) {
        // Skips repeats, so the many MOVE events of one drag produce a single state callback.
        if (state == newState) return;
        state = newState;
        for (OnMyScrollListener l : listeners) l.onScrollStateChanged(this, newState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only MOVE sets 1, so a DOWN alone never reports a drag.
                setState(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // State returns to 0 on lift even while a fling keeps scrolling.
                setState(0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnMyScrollListener listener : listeners) {
            listener.onScroll(this, t);
            listener.onScroll(t);
            if (t == 0) {
                listener.onScrollToTop();
            } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                listener.onScrollToBottom();
            }
        }
    }
}
