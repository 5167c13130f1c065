/*
 * Shows PackListModle rows as a selectable list of doc numbers. Each row shows docnoTask and a
 * checkbox that mirrors isSelectDocno, and a tap on the row area or on the number is passed to the
 * PackGetTaskOnClick listener. The adapter itself never changes isSelectDocno, so the checkbox
 * changes only when the listener updates the model and the list is redrawn.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackGetTaskAdapter extends BaseAdapter {

    Context context;
    List<PackListModle> mList;

    public PackGetTaskAdapter(Context context, List<PackListModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count is read from the list reference given to the constructor, so changes to that
        // list appear after the adapter is notified.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither getItem nor getItemId is backed by data; code that needs a row's model must read
        // mList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A holder is created once for each inflated view and kept in its tag, so recycled views
        // skip the findViewById calls.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_packget_task, null);

            holder.rl_select = ((RelativeLayout) convertView.findViewById(R.id.rl_select));
            holder.ck_select = ((CheckBox) convertView.findViewById(R.id.ck_select));
            holder.tv_docno = ((TextView) convertView.findViewById(R.id.tv_docno));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PackListModle packListModle = mList.get(position);

        // The checked state is set in both branches, because a recycled view keeps the previous
        // row's state.
        if (packListModle.isSelectDocno) {
            holder.ck_select.setChecked(true);
        } else {
            holder.ck_select.setChecked(false);
        }

        holder.tv_docno.setText(packListModle.docnoTask);

        // Listeners are attached again on every bind, so each one captures this row's model rather
        // than the model of the row the view was recycled from.
        holder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packGetTaskOnClick != null){
                    packGetTaskOnClick.selectDocno(packListModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_docno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packGetTaskOnClick != null){
                    packGetTaskOnClick.selectDocno(packListModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_select;
        CheckBox ck_select;
        TextView tv_docno;
    }

    /**
     * If no listener is set, taps are only tracked and have no other effect.
     */
    PackGetTaskOnClick packGetTaskOnClick;

    public void setPackGetTaskOnClick(PackGetTaskOnClick packGetTaskOnClick) {
        this.packGetTaskOnClick = packGetTaskOnClick;
    }

    public interface PackGetTaskOnClick {
        void selectDocno(PackListModle packListModle);
    }

}
