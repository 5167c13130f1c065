// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout: a layout whose pull down at the top refreshes and pull up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, noMoreData;
    private float dragRate = 0.5f, downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore && listener != null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        manualLoadMore = true;
        return this;
    }

    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    // Rebound and over-scroll are animations only: nothing to keep here.
    public RefreshLayout setReboundDuration(int duration) {
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** Starts a refresh as if pulled down: the listener runs on the next loop turn. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        state = RefreshState.Refreshing;
        post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    /** Starts a load-more as if pulled up: the listener runs on the next loop turn. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) return false;
        state = RefreshState.Loading;
        post(() -> {
            if (state == RefreshState.Loading && loadMoreListener != null) loadMoreListener.onLoadMore(this);
        });
        return true;
    }

    /** Scrolled to the end of the content: loads more, as the library's auto load-more does. */
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) autoLoadMore();
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return dy > slop && (content == null || !content.canScrollVertically(-1))
                    || dy < -slop && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    /**
     * The library moves the content with the finger and shows a header or footer during the drag,
     * but this stub only measures the drag at release. With a height of 1200 and a drag rate of
     * 0.5, a 200 px pull down counts as 100, which meets the 1200 / 12 = 100 needed, so
     * autoRefresh is called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (action == MotionEvent.ACTION_UP) {
            float dy = (ev.getY() - downY) * dragRate;
            int need = getHeight() > 0 ? Math.max(getHeight() / 12, 1) : 1;
            if (dy >= need) autoRefresh();
            else if (-dy >= need) autoLoadMore();
        }
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * Only None, Refreshing or Loading come back here; the library also reports pulling, releasing
     * and finishing states, which this stub's enum lacks.
     */
    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }
}
