/*
 * Shows label and amount pairs, with leftMessage on the left and rightMoney on the right, one pair
 * per ReconciliationListInfoModle. Recycled rows reuse their tagged ViewHolder, so only new rows
 * are inflated and searched.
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
 * Amount rows of a reconciliation: a label on the left, its amount on the right.
 */
public class ReconciliationListInfoTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list must hold only ReconciliationListInfoModle elements, since getView casts each one.
     * It is stored by reference and must not be null.
     */
    private List<Object> mList;

    public ReconciliationListInfoTagAdapter(Context context, List<Object> mList) {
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
        // Returns the position as the id, so ids follow row order, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reconciliation_tag, null);
            holder.tv_left = convertView.findViewById(R.id.tv_left);
            holder.tv_right = convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only leftMessage and rightMoney are read here; this row layout ignores the other fields
        // of the shared model.
        ReconciliationListInfoModle modle = (ReconciliationListInfoModle) mList.get(position);
        holder.tv_left.setText(modle.leftMessage);
        holder.tv_right.setText(modle.rightMoney);
        return convertView;
    }

    class ViewHolder {
        TextView tv_left, tv_right;
    }
}
