/*
 * A GridLayoutManager that never scrolls vertically, so a RecyclerView using it inside another
 * scrolling container leaves vertical drags to that container.
 */
package com.synetec.handscanner.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌套使用的网格布局：自身不纵向滚动
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
