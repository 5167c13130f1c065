/*
 * Fills one row per car model with the model name, iyear, engine model and engine power, read from
 * a DMSTypeCarListModle. A ViewHolder in each row's tag lets recycled rows skip inflation and the
 * four view lookups.
 */
package com.synetec.handscannerupdate.statistics.dms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeCarListModle;

import java.util.List;

/**
 * Car models: model name, year, engine model and engine power.
 */
public class DMSTypeCarListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Declared as List<Object> but read only as DMSTypeCarListModle; an element of any other type
     * throws ClassCastException in getView. The list is not copied, so the adapter shows any later
     * changes the caller makes to it.
     */
    private List<Object> mList;

    public DMSTypeCarListAdapter(Context context, List<Object> mList) {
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
        // The position serves as the id, so getItemId says nothing about which car model a row
        // holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dms_type_car_list, null);
            holder.tv_carmodelname = convertView.findViewById(R.id.tv_carmodelname);
            holder.tv_iyear = convertView.findViewById(R.id.tv_iyear);
            holder.tv_enginemodel = convertView.findViewById(R.id.tv_enginemodel);
            holder.tv_enginepower = convertView.findViewById(R.id.tv_enginepower);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text view is set on each call, so a recycled row never keeps text from the item it
        // showed before.
        DMSTypeCarListModle modle = (DMSTypeCarListModle) mList.get(position);
        holder.tv_carmodelname.setText(modle.carmodelname);
        holder.tv_iyear.setText(modle.iyear);
        holder.tv_enginemodel.setText(modle.enginemodel);
        holder.tv_enginepower.setText(modle.enginepower);
        return convertView;
    }

    class ViewHolder {
        TextView tv_carmodelname, tv_iyear, tv_enginemodel, tv_enginepower;
    }
}
