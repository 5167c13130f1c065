/*
 * Backs a list of common replies, building each row as a vertical title-over-message layout with
 * padding. A null list shows as an empty list. Tapping a row reports its position through the
 * optional PopupSelectPositionResult.
 */
package com.synetec.android.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.bean.PopupMoreCommonRepliesBean;
import com.synetec.android.common.listener.PopupSelectPositionResult;

import java.util.List;

/**
 * 常用回复列表：标题 + 回复内容，点击回调位置
 */
public class PopupLvCommonRepliesAdapter extends BaseAdapter {
    private final Context context;
    private final List<PopupMoreCommonRepliesBean> list;
    private final PopupSelectPositionResult result;

    public PopupLvCommonRepliesAdapter(Context context, List<PopupMoreCommonRepliesBean> list, PopupSelectPositionResult result) {
        this.context = context;
        this.list = list;
        this.result = result;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 10dp to pixels by screen density, truncating: at density 2.75 this is 27.5,
        // stored as 27px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        PopupMoreCommonRepliesBean bean = list.get(position);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(bean.title);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(bean.message);
        layout.addView(tvTitle);
        layout.addView(tvMessage);
        // The lambda captures this row's position, so the callback gets the tapped index; with a
        // null result, taps do nothing.
        layout.setOnClickListener(v -> {
            if (result != null) result.sucess(position);
        });
        return layout;
    }
}
