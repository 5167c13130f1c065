/*
 * A ListView whose header TextView grows as the user drags down at the top, and whose footer
 * TextView loads the next page when tapped or when scrolling stops at the end. On release past 120
 * pixels, touch handling calls onRefresh; the footer calls onLoadMore. The refreshing and loading
 * flags keep the two from running at the same time. The caller must end each one with stopRefresh
 * or stopLoadMore and report the row count through setResult.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** 下拉刷新、加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private IXListViewListener listener;
    private TextView header;
    private TextView footer;
    private boolean pullRefresh = true, pullLoad = true;
    /**
     * refreshing and loading are set before the listener is called and are cleared only by
     * stopRefresh and stopLoadMore.
     */
    private boolean refreshing, loading, hasMore = true;
    /**
     * Raw Y of the previous touch event; it is reset to -1 when a gesture ends.
     */
    private float lastY = -1;
    /**
     * Current header height in pixels, which is how far the pull has gone.
     */
    private int pull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Starts collapsed at zero height; setHeader grows it while the user pulls.
        header.setHeight(0);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> startLoadMore());
        addFooterView(footer, null, false);
        // The list listens to its own scroll state to start load-more at the bottom.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        updateFooter();
    }

    /** 本页数据条数：-1 无数据，-2 没有更多 */
    public void setResult(int count) {
        // Fewer than PAGE_SIZE rows, or the -1 and -2 markers, mean there are no more pages. For
        // example, 10 keeps hasMore true and 7 makes it false.
        hasMore = count >= PAGE_SIZE;
        // The tag marks the empty state, and any other count clears it. The footer text is chosen
        // in this order: loading, then empty, then more to load, then none left.
        footer.setTag(count == -1 ? "empty" : null);
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeader(0, "");
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footer.setVisibility(pullLoad ? VISIBLE : GONE);
        footer.setText(loading ? "正在加载..." : footer.getTag() != null ? "暂无数据" : hasMore ? "点击加载更多" : "没有更多数据了");
    }

    private void setHeader(int height, String text) {
        pull = height;
        header.setHeight(height);
        header.setText(text);
    }

    private void startLoadMore() {
        // Allows one load at a time, never during a refresh, and never after the last page has
        // been reported.
        if (pullLoad && hasMore && !loading && !refreshing && listener != null) {
            loading = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling starts only at the top of the list. Once the header is open (pull > 0),
                // upward moves can shrink it again.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (pull > 0 || dy > 0)) {
                    // Applies half the finger movement, so the pull feels damped. For example,
                    // moving 60 px down adds 30 px, and the height never goes below 0.
                    int h = Math.max(0, pull + (int) (dy / 2));
                    setHeader(h, h > 120 ? "松开刷新数据" : "下拉刷新");
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                lastY = -1;
                // On release beyond 120 px, the header stays at 120 px, hasMore is reset for the
                // new first page, and the refresh starts.
                if (pull > 120 && listener != null) {
                    refreshing = true;
                    hasMore = true;
                    setHeader(120, "正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeader(0, "");
                }
                break;
        }
        // The event is always passed on, so normal list scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count must be more than 2, so the list holds rows besides the header and footer.
        // Loading starts when the last position, the footer, is visible after scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 2 && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
