/*
 * Feeds a list view with name and value rows, one for each ReconciliationDocnoInfoModel in the
 * list given to the constructor. getView reuses a recycled row when the list view offers one, so
 * inflation and view lookups happen only for new rows.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.ReconciliationDocnoInfoModel;

import java.util.List;

/**
 * Label and value rows of a reconciliation document.
 */
public class ReconciliationDocnoInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied: changes the caller makes to this list appear once the list
     * view is told the data changed. It must not be null, since getCount calls size on it.
     */
    private List<ReconciliationDocnoInfoModel> mList;

    public ReconciliationDocnoInfoAdapter(Context context, List<ReconciliationDocnoInfoModel> mList) {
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
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reconciliation_docno_info, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReconciliationDocnoInfoModel modle = mList.get(position);
        holder.tv_name.setText(modle.name);
        holder.tv_value.setText(modle.value);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_value;
    }
}
