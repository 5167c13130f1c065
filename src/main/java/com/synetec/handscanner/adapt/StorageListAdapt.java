/*
 * Binds a list of string-keyed maps to rows of the view_hj_outbound_item layout, one document per
 * row, showing its number, date, vendor name, total quantity and state name. The activity is used
 * only as the context for inflating rows. The list is kept by reference, so row count and content
 * follow whatever the caller holds in it.
 */
package com.synetec.handscanner.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.StorageListActivity;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class StorageListAdapt extends BaseAdapter{

    StorageListActivity mStorageListActivity;

    List<Map<String, Object>> list;

    public StorageListAdapt(StorageListActivity storageListActivity, List<Map<String, Object>> list) {
        this.mStorageListActivity = storageListActivity;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // Inflating with a null parent skips the list's layout params. The holder is stored in
            // the view's tag so a recycled row reuses its five looked-up TextViews instead of
            // calling findViewById again.
            converView = LayoutInflater.from(mStorageListActivity).inflate(R.layout.view_hj_outbound_item, null);
            viewholder.tvBillseNo = converView.findViewById(R.id.tv_billse_no);
            viewholder.tvBillsDate = converView.findViewById(R.id.tv_bills_date);
            viewholder.tvCustom = converView.findViewById(R.id.tv_custom);
            viewholder.tvCount = converView.findViewById(R.id.tv_count);
            viewholder.tvStatus = converView.findViewById(R.id.tv_status);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        Map<String, Object> map = list.get(position);
        if (map != null) {
            try {
                String docNo = (String) map.get("docno");
                String vendorName = (String) map.get("vendorname");
                String date = (String) map.get("dates");
                String stateNames = (String) map.get("statenames");
                // The value is unboxed as a double, so a stored 12.0 shows as "12.0" after the
                // concatenation below. A missing or non-Double value, or a failed String cast
                // above, throws before any field is set, and the catch below logs it.
                double tlqty = (double) map.get("tlqty");

                viewholder.tvBillseNo.setText(docNo);
                // An empty date leaves the date field with whatever text the view already had.
                if (!StringUtil.isEmpty(date)) {
                    viewholder.tvBillsDate.setText(date);
                }
                viewholder.tvCount.setText(tlqty + "");
                viewholder.tvStatus.setText(stateNames);
                viewholder.tvCustom.setText(vendorName);

            } catch (Exception e) {
                LogFactory.createLog().e(e);
            }
        }
        return converView;
    }


    class Viewholder {
        TextView tvBillseNo;
        TextView tvBillsDate;
        TextView tvCustom;
        TextView tvCount;
        TextView tvStatus;
    }

}
