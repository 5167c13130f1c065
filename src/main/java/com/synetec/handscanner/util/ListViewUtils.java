/*
 * Measures one list row so a caller can size a ListView: row 0 is built from the adapter and
 * measured with no size limit, and the divider height is added to it.
 */
package com.synetec.handscanner.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView高度计算
 */
public class ListViewUtils {

    /** 一行条目(第一项)的高度，含分隔线；没有条目时为0 */
    public static int getListViewItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        // Row 0 stands for every row, so a later row taller than it is not counted.
        View item = adapter.getView(0, null, listView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight() + listView.getDividerHeight();
    }
}
