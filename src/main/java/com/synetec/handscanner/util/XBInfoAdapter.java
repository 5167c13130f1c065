/*
 * Adapts a list for a ListView and draws each XBInfoModle entry as one padded TextView line: code,
 * name and spec separated by spaces, then × and the quantity.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 箱包明细列表：编码 名称 规格 ×数量
 */
public class XBInfoAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Typed as Object, but every element must be an XBInfoModle, because getView casts to it.
     */
    private final List<Object> list;

    public XBInfoAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Reuses a recycled TextView when one is passed in; otherwise it creates a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Converts 8 dp to pixels, for example 16 px at density 2.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        XBInfoModle m = (XBInfoModle) list.get(position);
        tv.setText(StringUtil.parseEmpty(m.prodcode) + " " + StringUtil.parseEmpty(m.prodname) + " "
                + StringUtil.parseEmpty(m.spec) + " ×" + StringUtil.parseEmpty(m.qty));
        return tv;
    }
}
