/*
 * LinearLayoutManager subclass that only forwards its constructor arguments and adds no behaviour
 * of its own.
 */
package com.synetec.android.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表布局管理器，用于高度随内容的 RecyclerView
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
