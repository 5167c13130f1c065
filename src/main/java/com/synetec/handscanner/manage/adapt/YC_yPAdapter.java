/*
 * Lists stock by warehouse, each entry a YC_yPModle whose storename and qty fill the warehouse and
 * quantity text views of a recycled row.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.YC_yPModle;

import java.util.List;

/**
 * 营促 库存信息（仓库、数量）
 */
public class YC_yPAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed as Object, but every element must be a YC_yPModle, since getView casts without
     * checking.
     */
    List<Object> list;

    public YC_yPAdapter(Context context, List<Object> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yc_yp, null);
        }
        // Both fields are refilled on every call, so a recycled row never keeps a previous
        // warehouse's name or quantity.
        YC_yPModle modle = (YC_yPModle) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_store)).setText(modle.storename);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(modle.qty);
        return convertView;
    }
}
