/*
 * Shows stock movement records, one row per map with the movement quantity, closing quantity,
 * closing amount, a name, bill code and bill date. getView caches the six TextViews in a holder on
 * the recycled view and refills every one of them on each bind, so no text from a previous row
 * survives.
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

import java.util.List;
import java.util.Map;

/**
 * 库存流水
 */
public class StockFlowAdapt extends BaseAdapter {
    /**
     * Each map must supply fqty, endfqty, endfamt, name, billcode and billdate as non-null values,
     * because getView calls toString on each.
     */
    List<Map<String, Object>> mList = null;
    Context context;
    public StockFlowAdapt(Context context, List<Map<String, Object>> mList) {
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_stock_flow_item, null);
            viewholder.tv_fashengshu = (TextView) converView.findViewById(R.id.tv_fashengshu);
            viewholder.tv_jiecunshu = (TextView) converView.findViewById(R.id.tv_jiecunshu);
            viewholder.tv_jiecunmoney = (TextView) converView.findViewById(R.id.tv_jiecunmoney);
            viewholder.tv_tishi = (TextView) converView.findViewById(R.id.tv_tishi);
            viewholder.tv_no = (TextView) converView.findViewById(R.id.tv_no);
            viewholder.tv_time=(TextView)converView.findViewById(R.id.tv_time);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        // Kept as a string so the same value feeds both the formatted label and the sign check
        // below.
        String fashengshu=mList.get(position).get("fqty").toString();
        viewholder.tv_fashengshu.setText("发生数：" + StringUtil.subZeroAndDot(fashengshu));
        // Only a quantity above 0 is red; zero and negative values, e.g. 0 or -3, turn green. The
        // colour is set in both branches so reused rows lose their old colour.
        if(StringUtil.parseDouble(fashengshu)>0){
            viewholder.tv_fashengshu.setTextColor(context.getResources().getColor(R.color.red_color));
        }else{
            viewholder.tv_fashengshu.setTextColor(context.getResources().getColor(R.color.green_color));
        }
        // Closing quantity and amount are shown as received, without the StringUtil.subZeroAndDot
        // formatting used for fqty.
        viewholder.tv_jiecunshu.setText("结存数：" + mList.get(position).get("endfqty").toString());
        viewholder.tv_jiecunmoney.setText("结存额：" + mList.get(position).get("endfamt").toString());
        viewholder.tv_jiecunmoney.setText("结存额：" + mList.get(position).get("endfamt").toString());
        viewholder.tv_tishi.setText(mList.get(position).get("name").toString());
        viewholder.tv_no.setText(mList.get(position).get("billcode").toString());
        viewholder.tv_time.setText(mList.get(position).get("billdate").toString());
        return converView;
    }

    class Viewholder {
        TextView tv_fashengshu, tv_jiecunshu, tv_jiecunmoney, tv_tishi, tv_no,tv_time;
    }
}
