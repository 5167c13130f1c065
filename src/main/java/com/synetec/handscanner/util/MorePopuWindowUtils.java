/*
 * Shows a drop-down menu under an anchor view: a white ListView of the items' text inside a
 * focusable PopupWindow. It reports the tapped row's index and closes itself. The shared instance
 * holds no state, so every call builds a fresh popup.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synetec.android.common.listener.PopupSelectPositionResult;

import java.util.List;

/**
 * "更多"按钮下方的菜单：点选一项回调其位置
 */
public class MorePopuWindowUtils {
    private static final MorePopuWindowUtils instance = new MorePopuWindowUtils();

    public static MorePopuWindowUtils getInstence() {
        return instance;
    }

    public void morePopuWindow(Activity activity, View anchor, List<Object> items, final PopupSelectPositionResult result) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        final PopupWindow popupWindow = new PopupWindow(listView, CommonUtil.dip2px(activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position reported is the index into items, and it is sent after the popup has
            // closed.
            popupWindow.dismiss();
            result.sucess(position);
        });
        popupWindow.showAsDropDown(anchor);
    }
}
