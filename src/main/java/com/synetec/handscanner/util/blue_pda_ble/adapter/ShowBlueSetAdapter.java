/*
 * Shows BlueSetModle entries as padded TextViews of their name: blue when isSelect is set, grey
 * otherwise.
 */
package com.synetec.handscanner.util.blue_pda_ble.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.util.blue_pda_ble.modle.BlueSetModle;

import java.util.List;

/**
 * 扫码枪型号列表：选中项高亮
 */
public class ShowBlueSetAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps the caller's list, so changing isSelect in it and notifying the adapter
     * updates the colours.
     */
    private final List<BlueSetModle> list;

    public ShowBlueSetAdapter(Context context, List<BlueSetModle> list) {
        this.context = context;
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
        // Reuses recycled TextViews. The colour is set on every call, so a reused view never keeps
        // the previous row's highlight.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 10 dp to pixels, for example 30 px at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        BlueSetModle modle = list.get(position);
        tv.setText(modle.name);
        tv.setTextColor(modle.isSelect ? Color.parseColor("#0074FD") : Color.parseColor("#666666"));
        return tv;
    }
}
