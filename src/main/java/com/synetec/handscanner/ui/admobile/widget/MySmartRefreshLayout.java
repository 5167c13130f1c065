package com.synetec.handscanner.ui.admobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 刷新布局：finish()同时结束刷新与加载
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finish() {
        finishRefresh();
        finishLoadMore();
    }

    /** delayed毫秒后结束刷新与加载，noMoreData为true时不再加载 */
    public void finish(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            finishRefresh(success);
            finishLoadMore(success);
            setNoMoreData(noMoreData);
        }, delayed);
    }
}
