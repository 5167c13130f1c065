/*
 * Lets the user drag the content child down to refresh or up to load more. onInterceptTouchEvent
 * takes over a vertical drag only when the content cannot scroll further that way and a listener
 * for that direction is set. onTouchEvent then moves the content by half the finger distance and
 * reports the distance and whether it is past the threshold. On release past 64 dp it enters the
 * refreshing or load-more state, parks the content and calls the listener. Callers end that state
 * with setRefreshing(false) or setLoadMore(false), which moves the content back.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多布局：拖动内容View，超过阈值松手后回调
 */
public class SuperSwipeRefreshLayout extends FrameLayout {
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    /**
     * An optional footer shown only during load more; the first child that is not the footer is
     * the content that moves.
     */
    private View footer;
    private boolean refreshing, loadMore;
    private float downY;
    /**
     * Current translation of the content in pixels: positive when pulled down, negative when
     * pushed up.
     */
    private int distance;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * 64 dp in pixels, for example 192 px at density 3. Because the drag is halved, the finger
     * must travel more than 128 dp to pass it.
     */
    private final int threshold = (int) (64 * getResources().getDisplayMetrics().density);

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener l) {
        pullListener = l;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener l) {
        pushListener = l;
    }

    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        if (view != null) {
            // The footer is pinned to the bottom and stays hidden until a load more starts.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            view.setVisibility(GONE);
        }
    }

    /**
     * Returns the first child that is not the footer, or null if there is none, in which case
     * touches are never intercepted.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Only switching the state off resets the position; passing true does not move the
        // content.
        if (!refreshing) {
            moveTarget(0);
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        if (!loadMore) {
            moveTarget(0);
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
    }

    private void moveTarget(int offset) {
        distance = offset;
        View t = target();
        if (t != null) {
            t.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View t = target();
        // While refreshing or loading, drags are not intercepted, so the content scrolls normally.
        if (t == null || refreshing || loadMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent also reads this value, so both methods measure from the same press.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) returning false means the content is at its top: a downward
            // move past touch slop there, with a pull listener set, starts a pull.
            return (dy > touchSlop && pullListener != null && !t.canScrollVertically(-1))
                    || (dy < -touchSlop && pushListener != null && !t.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Halving gives drag resistance: a 300 px finger move shifts the content 150 px.
        int dy = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the rest of a gesture that no child handled coming
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTarget(dy);
                if (dy > 0 && pullListener != null) {
                    pullListener.onPullDistance(dy);
                    pullListener.onPullEnable(dy > threshold);
                } else if (dy < 0 && pushListener != null) {
                    pushListener.onPushDistance(-dy);
                    pushListener.onPushEnable(-dy > threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold parks the content at exactly the threshold during
                // refresh; with a threshold of 192, a drag distance of 200 settles back to 192.
                if (distance > threshold && pullListener != null) {
                    refreshing = true;
                    moveTarget(threshold);
                    pullListener.onRefresh();
                } else if (-distance > threshold && pushListener != null) {
                    loadMore = true;
                    if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    // Moves the content up by the footer's current height so the footer shows
                    // beneath it, or by 0 when there is no footer.
                    moveTarget(footer != null ? -footer.getHeight() : 0);
                    pushListener.onLoadMore();
                } else {
                    // Short drags, and drags with no listener for their direction, spring straight
                    // back to 0.
                    moveTarget(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
