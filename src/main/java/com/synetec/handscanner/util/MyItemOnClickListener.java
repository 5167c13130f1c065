/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.synetec.handscanner.util;

import android.view.View;

/**
 * 列表条目点击
 */
public interface MyItemOnClickListener {
    void onItemOnClick(View view, int postion);
}
