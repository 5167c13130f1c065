/*
 * Lists log entries as rows of creator, creation time and remarks, each taken from a
 * ReconciliationListInfoModle. The ViewHolder stored in each row's tag lets recycled rows skip the
 * three findViewById calls.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationListInfoModle;

import java.util.List;

/**
 * Operation log of a reconciliation: who, when and what.
 */
public class ReconciliationListInfoLogAdapter extends BaseAdapter {

    private Context context;
    /**
     * getView casts each element to ReconciliationListInfoModle, so the list must hold only that
     * type or drawing a row throws ClassCastException. The list is kept by reference, not copied.
     */
    private List<Object> mList;

    public ReconciliationListInfoLogAdapter(Context context, List<Object> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reconciliation_log, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_remarks = convertView.findViewById(R.id.tv_remarks);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReconciliationListInfoModle modle = (ReconciliationListInfoModle) mList.get(position);
        // tv_name is filled from creater and tv_remarks from remarks. The bill and tag adapters
        // use the same model class but read other fields of it.
        holder.tv_name.setText(modle.creater);
        holder.tv_time.setText(modle.createtime);
        holder.tv_remarks.setText(modle.remarks);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_time, tv_remarks;
    }
}
