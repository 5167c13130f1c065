// Stand-in for com.chad.library.adapter.base.module.BaseLoadMoreModule (BaseRecyclerViewAdapterHelper): the load-more row at the end of an adapter and its states.
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {
    private enum Status { Complete, Loading, Fail, End }

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener mLoadMoreListener;
    private Status status = Status.Complete;
    private boolean enableLoadMore, nextLoadEnable = true, endGone;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        enableLoadMore = true;
    }

    public boolean hasLoadMoreView() {
        if (mLoadMoreListener == null || !enableLoadMore) return false;
        if (status == Status.End && endGone) return false;
        return !adapter.getData().isEmpty();
    }

    /** Called as each row is bound: binding the load-more row itself starts a load. */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || position < adapter.getItemCount() - 1) return;
        if (status != Status.Complete || !nextLoadEnable) return;
        invokeLoadMoreListener();
    }

    private void invokeLoadMoreListener() {
        status = Status.Loading;
        RecyclerView rv = adapter.getRecyclerView();
        if (rv != null) rv.post(() -> {
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
        });
        else if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    public void loadMoreComplete() {
        if (!hasLoadMoreView()) return;
        status = Status.Complete;
        // Here and in loadMoreEnd and loadMoreFail, every row is redrawn, where the library
        // notifies only the load-more row's position.
        adapter.notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) return;
        nextLoadEnable = false;
        endGone = gone;
        status = Status.End;
        adapter.notifyDataSetChanged();
    }

    public void loadMoreFail() {
        if (!hasLoadMoreView()) return;
        status = Status.Fail;
        adapter.notifyDataSetChanged();
    }

    public void reset() {
        nextLoadEnable = true;
        status = Status.Complete;
    }

    /**
     * Builds a plain centred text row in this stub, where the library inflates the layout of its
     * load-more view.
     */
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (status == Status.Fail) {
                invokeLoadMoreListener();
                convert(v);
            }
        });
        return view;
    }

    public void convert(BaseViewHolder holder) {
        convert(holder.itemView);
    }

    private void convert(View view) {
        // One text per status, picked by ordinal, takes the place of the library's separate
        // loading, fail and end views.
        String[] texts = {"", "正在加载中...", "加载失败，请点我重试", "没有更多数据"};
        ((TextView) view).setText(texts[status.ordinal()]);
    }
}
