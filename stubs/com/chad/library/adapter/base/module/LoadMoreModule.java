// Stand-in for com.chad.library.adapter.base.module.LoadMoreModule (BaseRecyclerViewAdapterHelper): marks an adapter that loads more at its end.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
