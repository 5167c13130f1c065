/*
 * ListView adapter over a list of dispose records that draws one reused row per record with three
 * text fields. The caller's list is used as is, and each bind rewrites every field of the recycled
 * row.
 */
package com.synetec.handscannerupdate.urgent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeInfoModle;

import java.util.List;

/**
 * Change log of an urgent order: who changed it, when, and the finish time range set.
 */
public class SendTimeDialogAdapter extends BaseAdapter {

    private Context context;
    private List<UrgentDisposeInfoModle> mList;

    public SendTimeDialogAdapter(Context context, List<UrgentDisposeInfoModle> mList) {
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
            // Inflated with a null parent, so XML layout params on the row root are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_time_dialog, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_finishTime = convertView.findViewById(R.id.tv_finishTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The element is read straight from the caller's list, so a changed list needs
        // notifyDataSetChanged before it is redrawn.
        UrgentDisposeInfoModle modle = mList.get(position);
        holder.tv_name.setText(modle.creater);
        holder.tv_time.setText(modle.createrdate);
        // Joins start and end with a spaced tilde, so values a and b show as "a ~ b"; string
        // concatenation prints a null value as the text null.
        holder.tv_finishTime.setText(modle.finishstart + " ~ " + modle.finishend);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_time, tv_finishTime;
    }
}
