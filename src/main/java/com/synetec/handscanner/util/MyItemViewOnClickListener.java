/*
 * Callback an adapter uses to report a click on a view inside a list item back to its owner.
 */
package com.synetec.handscanner.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface MyItemViewOnClickListener {

    /*
     * 参数说明：
     * v：点击的控件
     * position：点击的条目
     * holder：View的载体
     * */
    void onViewOnClick(View v, int position, RecyclerView.ViewHolder holder);

}
