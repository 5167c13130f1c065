/*
 * Shows one row per exchange-pack task, binding nine text fields of an ExchangePackTaskModle into
 * the item_exchange_pack_task layout. getView inflates the layout when no view is recycled, caches
 * every TextView in a ViewHolder set as the view tag, and on reuse fetches that holder back before
 * binding. Every list element must be an ExchangePackTaskModle, because getView casts without
 * checking.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.ExchangePackTaskModle;

import java.util.List;

public class ExchangePackTaskAdapter extends BaseAdapter {
    List<Object> mList;
    Context context;

    public ExchangePackTaskAdapter(Context context, List<Object> mList){
        this.context=context;
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        ViewHolder holder = null;
        // Views are looked up only when a layout is inflated, so each later bind costs only the
        // setText calls.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_exchange_pack_task, null);
            holder.tv_docno = (TextView) v.findViewById(R.id.tv_docno);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tv_qty = (TextView) v.findViewById(R.id.tv_qty);
            holder.tv_tag1 = (TextView) v.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) v.findViewById(R.id.tv_tag2);
            // This id comes from the com.mj_library R class rather than the app's own, so the
            // layout must contain a view carrying that library id.
            holder.tv_name = (TextView) v.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_whid = (TextView) v.findViewById(R.id.tv_whid);
            holder.tv_company = (TextView) v.findViewById(R.id.tv_company);
            holder.tv_deliver = (TextView) v.findViewById(R.id.tv_deliver);
            v.setTag(holder);
        }else{
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind overwrites all nine fields, so nothing from a recycled row's earlier task
        // remains visible.
        ExchangePackTaskModle model = (ExchangePackTaskModle) mList.get(position);
        holder.tv_docno.setText(model.docno);
        holder.tv_time.setText(model.dts);
        // Builds a count line in the form details, then 项, then qty, then 件, with each number
        // first passed through StringUtil.parseEmptyNumber.
        holder.tv_qty.setText(StringUtil.parseEmptyNumber(model.details)+"项"+StringUtil.parseEmptyNumber(model.qty)+"件");
        holder.tv_tag1.setText(model.priorityname);
        holder.tv_tag2.setText(model.statename);
        holder.tv_name.setText(model.empname);
        holder.tv_whid.setText(model.whname);
        holder.tv_company.setText(model.companyname);
        holder.tv_deliver.setText(model.delivername);

        return v;
    }

    /**
     * Caches the nine TextViews of one row so that rebinding needs no lookups.
     */
    class ViewHolder{
        TextView tv_docno;
        TextView tv_time;
        TextView tv_qty;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_name;
        TextView tv_whid;
        TextView tv_company;
        TextView tv_deliver;
    }
}
