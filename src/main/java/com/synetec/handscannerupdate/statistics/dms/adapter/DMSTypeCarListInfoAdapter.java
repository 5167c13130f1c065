/*
 * Shows one row per DMSTypeCarListInfoModle with six text views: the code and drawing number for
 * the driven plate, the pressure plate and the bearing. Each row is inflated from
 * item_dms_type_car_list_info once and then recycled, with its views cached in a ViewHolder stored
 * as the row's tag.
 */
package com.synetec.handscannerupdate.statistics.dms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeCarListInfoModle;

import java.util.List;

/**
 * Clutch parts of a car model: code and drawing number of the driven plate, pressure plate and bearing.
 */
public class DMSTypeCarListInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Every element must be a DMSTypeCarListInfoModle, since getView casts it. The list is shared
     * with the caller, not copied, and must not be null.
     */
    private List<Object> mList;

    public DMSTypeCarListInfoAdapter(Context context, List<Object> mList) {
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
        // The id is just the position, so it changes when rows are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dms_type_car_list_info, null);
            holder.tv_drivenplatecode = convertView.findViewById(R.id.tv_drivenplatecode);
            holder.tv_drivenplatedrawingno = convertView.findViewById(R.id.tv_drivenplatedrawingno);
            holder.tv_pressureplatecode = convertView.findViewById(R.id.tv_pressureplatecode);
            holder.tv_pressureplatedrawingno = convertView.findViewById(R.id.tv_pressureplatedrawingno);
            holder.tv_bearingcode = convertView.findViewById(R.id.tv_bearingcode);
            holder.tv_bearingdrawingno = convertView.findViewById(R.id.tv_bearingdrawingno);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry this adapter's ViewHolder as its tag; a view from another
            // adapter would fail the cast.
            holder = (ViewHolder) convertView.getTag();
        }
        DMSTypeCarListInfoModle modle = (DMSTypeCarListInfoModle) mList.get(position);
        // All six fields are written on every call, so no text from a row's previous item survives
        // recycling.
        holder.tv_drivenplatecode.setText(modle.drivenplatecode);
        holder.tv_drivenplatedrawingno.setText(modle.drivenplatedrawingno);
        holder.tv_pressureplatecode.setText(modle.pressureplatecode);
        holder.tv_pressureplatedrawingno.setText(modle.pressureplatedrawingno);
        holder.tv_bearingcode.setText(modle.bearingcode);
        holder.tv_bearingdrawingno.setText(modle.bearingdrawingno);
        return convertView;
    }

    class ViewHolder {
        TextView tv_drivenplatecode, tv_drivenplatedrawingno, tv_pressureplatecode, tv_pressureplatedrawingno, tv_bearingcode, tv_bearingdrawingno;
    }
}
