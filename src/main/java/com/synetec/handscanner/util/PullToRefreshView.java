/*
 * Adds a drag-to-refresh header above the inflated content and a drag-to-load footer below it. The
 * parent intercepts a drag only when the content can no longer scroll that way. Half the finger
 * travel sets the height of the header or footer. If the pull is past the threshold at release,
 * the tip stays open and the matching listener runs. The caller must then call
 * onHeaderRefreshComplete or onFooterRefreshComplete to collapse it. Child order matters: header
 * at index 0, inflated content at index 1, footer last.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：内容在顶部时下拉，或在底部时上拉，超过阈值松手后回调
 */
public class PullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Both tips start at height zero and are only resized through show.
     */
    private final TextView header, footer;
    private float downY;
    private int pull;
    /**
     * Threshold is 60 dp in pixels, e.g. 60 px at density 1 or 120 px at density 2.
     */
    private final int threshold = (int) (60 * getResources().getDisplayMetrics().density);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = tip(context);
        footer = tip(context);
        // The header goes in now, before inflated children are added, so it stays at index 0.
        addView(header, 0);
    }

    private static TextView tip(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setHeight(0);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is appended only after inflation, so it lands last and the inflated content
        // sits at index 1.
        addView(footer);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        footerListener = l;
    }

    public void onHeaderRefreshComplete() {
        show(header, 0, "");
    }

    public void onFooterRefreshComplete() {
        show(footer, 0, "");
    }

    private void show(TextView tip, int height, String text) {
        tip.setHeight(height);
        tip.setText(text);
    }

    /**
     * Returns the content only when header, content and footer are all present, i.e. more than two
     * children; otherwise interception is skipped.
     */
    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Takes over only after the finger passes touch slop toward an edge the content can't
            // scroll past, and only if that direction has a listener; e.g. a downward drag with
            // the list already at its top.
            return (dy > touchSlop && headerListener != null && !c.canScrollVertically(-1))
                    || (dy < -touchSlop && footerListener != null && !c.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull is half the finger travel since the recorded down position; e.g. 150 px down gives
        // pull 75, above a 60 px threshold.
        pull = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive pull sizes the header; zero or negative sizes the footer by its
                // magnitude, so zero collapses the footer.
                if (pull > 0) {
                    show(header, pull, pull > threshold ? "松开刷新" : "下拉刷新");
                } else {
                    show(footer, -pull, -pull > threshold ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull past the threshold holds the tip at threshold height and fires the
                // listener; the tip stays open until the matching complete method is called.
                // Shorter pulls, or pulls in a direction without a listener, collapse both tips.
                if (pull > threshold && headerListener != null) {
                    show(header, threshold, "正在刷新...");
                    headerListener.onHeaderRefresh(this);
                } else if (-pull > threshold && footerListener != null) {
                    show(footer, threshold, "正在加载...");
                    footerListener.onFooterRefresh(this);
                } else {
                    onHeaderRefreshComplete();
                    onFooterRefreshComplete();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
