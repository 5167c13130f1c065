/*
 * Lists the orders behind a bill. Each row shows a 1-based sequence number, the order number,
 * buyer name and traded amount, read from one map per order. Order number and buyer are written
 * only when present. The amount falls back to "0.00".
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class BillOrderdsListAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String,Object>> list;

    public BillOrderdsListAdapt(Activity activity,List<Map<String,Object>> list) {
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView=LayoutInflater.from(activity).inflate(R.layout.view_bill_orders_list_item,null);
            viewholder.tvOrderId=(TextView) converView.findViewById(R.id.tv_order_id);
            viewholder.tvOrderNo=(TextView) converView.findViewById(R.id.tv_order_no);
            viewholder.tvCustomName=(TextView) converView.findViewById(R.id.tv_custom_name);
            viewholder.tvMoney=(TextView) converView.findViewById(R.id.tv_money);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }
        // Sequence number is the row index plus one, for example 1 for position 0. It follows
        // display order, not any field of the order.
        viewholder.tvOrderId.setText((position+1)+"");

        Map<String,Object> map=list.get(position);
        if (!StringUtil.isEmpty(map.get("order_no"))){
            viewholder.tvOrderNo.setText(map.get("order_no").toString());
        }
        if (!StringUtil.isEmpty(map.get("buyername"))){
            viewholder.tvCustomName.setText(map.get("buyername").toString());
        }
        if (!StringUtil.isEmpty(map.get("trading_money"))){
            // The amount is formatted by StringUtil.exactValue, while an empty value shows the
            // literal "0.00".
            viewholder.tvMoney.setText(StringUtil.exactValue(map.get("trading_money").toString()));
        }else {
            viewholder.tvMoney.setText("0.00");
        }
        return converView;
    }
    class Viewholder{
        TextView tvOrderId;
        TextView tvOrderNo;
        TextView tvCustomName;
        TextView tvMoney;
    }
}
