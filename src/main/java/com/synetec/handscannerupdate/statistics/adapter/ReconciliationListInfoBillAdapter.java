/*
 * Shows one bill per row, with five text fields read from a ReconciliationListInfoModle: type
 * name, bill number, bill amount, paid amount and money. Rows are recycled through a ViewHolder
 * kept in the view's tag, so findViewById runs only when a row is first inflated.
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
 * Bills of a reconciliation: type, number, bill amount, paid amount and what is left to pay (money).
 */
public class ReconciliationListInfoBillAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is typed as List<Object>, yet getView casts every element to
     * ReconciliationListInfoModle; any other element type throws ClassCastException when its row
     * is drawn.
     */
    private List<Object> mList;

    public ReconciliationListInfoBillAdapter(Context context, List<Object> mList) {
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
        // The position is returned as the id, so ids shift when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reconciliation_bill, null);
            holder.tv_billtypename = convertView.findViewById(R.id.tv_billtypename);
            holder.tv_billno = convertView.findViewById(R.id.tv_billno);
            holder.tv_billamt = convertView.findViewById(R.id.tv_billamt);
            holder.tv_paidamt = convertView.findViewById(R.id.tv_paidamt);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by this adapter, so its tag is the ViewHolder that was set
            // when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        ReconciliationListInfoModle modle = (ReconciliationListInfoModle) mList.get(position);
        holder.tv_billtypename.setText(modle.billtypename);
        holder.tv_billno.setText(modle.billno);
        holder.tv_billamt.setText(modle.billamt);
        holder.tv_paidamt.setText(modle.paidamt);
        holder.tv_money.setText(modle.money);
        return convertView;
    }

    class ViewHolder {
        TextView tv_billtypename, tv_billno, tv_billamt, tv_paidamt, tv_money;
    }
}
