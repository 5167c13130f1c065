/*
 * ListView adapter that shows one row per list element and fills four text fields from it each
 * time getView runs. The list is typed as Object, and each element is cast when its row is bound.
 * Inflated rows are reused through a ViewHolder stored as the view's tag.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataListModle;

import java.util.List;

/**
 * BOM rows: material name, material number, drawing number and quantity needed per unit.
 */
public class YCPlatenDataListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; every element must be a YCPlatenDataListModle.
     */
    private List<Object> mList;

    public YCPlatenDataListAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when there is no recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yc_platen_data_list, null);
            holder.tv_mat_name = convertView.findViewById(R.id.tv_mat_name);
            holder.tv_mat_num = convertView.findViewById(R.id.tv_mat_num);
            holder.tv_mat_draw_num = convertView.findViewById(R.id.tv_mat_draw_num);
            holder.tv_per_demand_qty = convertView.findViewById(R.id.tv_per_demand_qty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any other element type throws ClassCastException here, when the row is first drawn
        // rather than when the list is passed in.
        YCPlatenDataListModle modle = (YCPlatenDataListModle) mList.get(position);
        holder.tv_mat_name.setText(modle.mat_name);
        holder.tv_mat_num.setText(modle.mat_num);
        holder.tv_mat_draw_num.setText(modle.mat_draw_num);
        holder.tv_per_demand_qty.setText(modle.per_demand_qty);
        return convertView;
    }

    class ViewHolder {
        TextView tv_mat_name, tv_mat_num, tv_mat_draw_num, tv_per_demand_qty;
    }
}
