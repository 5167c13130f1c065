/*
 * Renders work-order summary rows from a list typed as Object. getView casts each element to
 * WarehouseWorkYCPowerModle, so the list must hold only that type or binding throws
 * ClassCastException. Each row shows the document number, the time, a combined line-count and
 * quantity text, two tags from the priority and state names, and the employee, warehouse, company
 * and deliverer names. Views are looked up once per inflated row and cached in a ViewHolder kept
 * as the row's tag. No click handling is set up here.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerModle;

import java.util.List;

public class WarehouseWorkYCPowerAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference; getCount returns its size, so a null list fails on the first layout pass.
     */
    List<Object> mList;

    public WarehouseWorkYCPowerAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no view is offered for reuse; otherwise the holder comes back
            // from the tag set below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_yc_power, null);
            holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            // This id constant comes from com.mj_library.R, not the app's own R class.
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_deliver = (TextView) convertView.findViewById(R.id.tv_deliver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text field is set on each bind, so nothing from the item a recycled row showed
        // before stays on screen.
        WarehouseWorkYCPowerModle warehouseWorkYCPowerModle = (WarehouseWorkYCPowerModle) mList.get(position);
        holder.tv_docno.setText(warehouseWorkYCPowerModle.docno);
        holder.tv_time.setText(warehouseWorkYCPowerModle.dts);
        // Both counts go through StringUtil.parseEmptyNumber before they are joined: details first
        // with its suffix character, then qty with its own, all in one text.
        holder.tv_qty.setText(StringUtil.parseEmptyNumber(warehouseWorkYCPowerModle.details) + "项" + StringUtil.parseEmptyNumber(warehouseWorkYCPowerModle.qty) + "件");
        holder.tv_tag1.setText(warehouseWorkYCPowerModle.priorityname);
        holder.tv_tag2.setText(warehouseWorkYCPowerModle.statename);
        holder.tv_name.setText(warehouseWorkYCPowerModle.empname);
        holder.tv_whid.setText(warehouseWorkYCPowerModle.whname);
        holder.tv_company.setText(warehouseWorkYCPowerModle.companyname);
        holder.tv_deliver.setText(warehouseWorkYCPowerModle.delivername);
        return convertView;
    }

    class ViewHolder {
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
