/*
 * Binds SmartAnalyseBean items to rows that show title, creatername, createrdate and daysnum. The
 * list is typed to SmartAnalyseBean, so unlike the Object-list adapters no cast is needed. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.SmartAnalyseBean;

import java.util.List;

/**
 * Smart analysis tasks: title, creator, creation date and the number of days covered.
 */
public class SmartAnalyseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference: items added to the list appear once the list view is notified of the
     * change, and a null list makes getCount throw.
     */
    private List<SmartAnalyseBean> mList;

    public SmartAnalyseAdapter(Context context, List<SmartAnalyseBean> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_smart_analyse, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_days = convertView.findViewById(R.id.tv_days);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SmartAnalyseBean modle = mList.get(position);
        holder.tv_title.setText(modle.title);
        holder.tv_name.setText(modle.creatername);
        holder.tv_time.setText(modle.createrdate);
        // If daysnum were an int, setText would treat it as a string resource id rather than as
        // text, so the field's type decides what this line does.
        holder.tv_days.setText(modle.daysnum);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_name, tv_time, tv_days;
    }
}
