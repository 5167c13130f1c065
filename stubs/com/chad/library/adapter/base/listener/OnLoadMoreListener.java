// Stand-in for com.chad.library.adapter.base.listener.OnLoadMoreListener (BaseRecyclerViewAdapterHelper).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
