/*
 * Fills the outbound-order list with one row per order Map, showing bill number, date, customer
 * name, total quantity and status name. Rows are recycled through a Viewholder kept in the view
 * tag. The adapter is tied to OutboundOrderListActivity, which also serves as the context for
 * inflating view_outbound_item. Exceptions during binding are logged and the row is returned
 * partly filled.
 */
package com.synetec.handscanner.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.storage.OutboundOrderListActivity;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class OutBoundListAdapt extends BaseAdapter {
    List<Map<String, Object>> list;
    OutboundOrderListActivity warousListActivity;

    public OutBoundListAdapt(OutboundOrderListActivity warousListActivity, List<Map<String, Object>> list) {
        this.warousListActivity = warousListActivity;
        this.list = list;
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
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(warousListActivity).inflate(R.layout.view_outbound_item, null);
            viewholder.tvBillseNo = (TextView) view.findViewById(R.id.tv_billse_no);
            viewholder.tvBillsDate = (TextView) view.findViewById(R.id.tv_bills_date);
            viewholder.tvCustom = (TextView) view.findViewById(R.id.tv_custom);
            viewholder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            viewholder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        Map<String, Object> bean = list.get(position);
        if (bean != null) {
            try {
                // Concatenating with "" makes each value a String whatever its type, and a missing
                // key shows up as the text "null" rather than as an empty field.
                String docno = "" + bean.get("docno");//单据号
                String vendorname = "" + bean.get("vendorname");//客户名称
                String dates = "" + bean.get("dates");//单据日期
                String statenames = "" + bean.get("statenames");// 状态
                // The total quantity is read through StringUtil.getMapValue instead of by
                // concatenation.
                String mapValue = StringUtil.getMapValue(bean, "tlqty");//总数量
                viewholder.tvBillseNo.setText(docno);
                // Because dates was built by concatenation it is never null; the check only skips
                // setText when that text is empty.
                if (!StringUtil.isEmpty(dates)) {
                    viewholder.tvBillsDate.setText(dates);
                }
                viewholder.tvCount.setText(mapValue);
                viewholder.tvStatus.setText(statenames);
                viewholder.tvCustom.setText(vendorname);
            } catch (Exception e) {
                LogFactory.createLog().e(e);
            }
        }
        return view;
    }

    class Viewholder {
        TextView tvBillseNo;//单据号
        TextView tvBillsDate;//单据日期
        TextView tvCustom;//客户名称
        TextView tvCount;//总数量
        TextView tvStatus;// 状态
    }
}
