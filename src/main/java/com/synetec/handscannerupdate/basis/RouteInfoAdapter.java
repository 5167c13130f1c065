/*
 * Draws each in-transit record from a list that the activity owns and refills. The two-letter
 * prefix of docno picks a document-type label, and the other fields fill date, vendor, quantity
 * and price text. The count is read straight from the shared list, so the rows follow whatever the
 * activity put in before it called notifyDataSetChanged. Rows are built by position only, because
 * getItem and getItemId carry no data.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.RouteInfoModle;

import java.util.List;

public class RouteInfoAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference and never copied; the activity's clear and addAll calls change what this
     * adapter shows.
     */
    List<RouteInfoModle> mList;

    public RouteInfoAdapter( Context context, List<RouteInfoModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so item lookups through the ListView return nothing.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row layout is inflated only when none is recycled, and its holder is cached in the
        // view tag, so later rows skip the findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_routeinfo,null);
            holder.tv_tag=view.findViewById(R.id.tv_tag);
            holder.tv_docno=view.findViewById(R.id.tv_docno);
            holder.tv_under=view.findViewById(R.id.tv_under);
            holder.tv_name=view.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_data=view.findViewById(R.id.tv_data);
            holder.tv_qty=view.findViewById(R.id.tv_qty);
            holder.tv_price=view.findViewById(com.mj_library.R.id.tv_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RouteInfoModle modle = mList.get(i);
        // A record with an empty docno gets the blank branch below, which clears every field left
        // over from a recycled row.
        if(!StringUtil.isEmpty(modle.docno)){
            // The length check keeps substring(0, 2) from throwing on a one-character docno; e.g.
            // "SL0001" gives prefix "SL" and the transfer-order label, while "S" or an unknown
            // prefix falls through to hide the tag.
            if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "SL")) {
                holder.tv_tag.setText("调拨订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            }else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "SS")) {
                holder.tv_tag.setText("销售订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "SM")) {
                holder.tv_tag.setText("移仓订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "PP")) {
                holder.tv_tag.setText("入库订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "PT")) {
                holder.tv_tag.setText("采退订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "ST")) {
                holder.tv_tag.setText("销退订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "OO")) {
                holder.tv_tag.setText("其他出库单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "OI")) {
                holder.tv_tag.setText("其他入库单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "PD")) {
                holder.tv_tag.setText("套件拆装");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "PK")) {
                holder.tv_tag.setText("套件组装");
                holder.tv_tag.setVisibility(View.VISIBLE);
            } else  if (modle.docno.length() >=2  &&  StringUtil.isSame(modle.docno.substring(0, 2), "PO")) {
                holder.tv_tag.setText("采购订单");
                holder.tv_tag.setVisibility(View.VISIBLE);
            }else {
                // Hiding the tag matters because a recycled row could still carry an earlier row's
                // label.
                holder.tv_tag.setVisibility(View.GONE);
            }
            holder.tv_docno.setText(modle.docno);
            // Each field gets a fixed Chinese label prefix followed by the raw model value.
            holder.tv_under.setText("下订："+modle.orderdate);
            holder.tv_name.setText(modle.mvendorname);
            holder.tv_data.setText("到货日期："+modle.planfinishdate);
            holder.tv_qty.setText("数量："+modle.qty);
            holder.tv_price.setText("单价："+modle.price);
        } else {
            // Every view is reset, because this row view may be a recycled one that still holds
            // another record's text.
            holder.tv_tag.setVisibility(View.GONE);
            holder.tv_docno.setText("");
            holder.tv_under.setText("");
            holder.tv_name.setText("");
            holder.tv_data.setText("");
            holder.tv_qty.setText("");
            holder.tv_price.setText("");
        }


        return view;
    }

    /**
     * Caches the seven text views of one row layout.
     */
    class ViewHolder {
      TextView  tv_tag,tv_docno,tv_under,tv_name,tv_data,tv_qty,tv_price;
    }
}
