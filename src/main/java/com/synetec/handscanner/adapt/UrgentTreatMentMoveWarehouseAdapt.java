/*
 * Shows one row per ProdTable entry with its store name, fqty and onlineqty. Each row's yichang
 * view hands that entry's supplyid and whid to the detail activity's moveJj. Two activity
 * references are kept: the plain Activity only supplies the inflation context, while the
 * UrgenttreatmentDetailActivity receives the click callback.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.UrgenttreatmentDetailActivity;
import com.synetec.handscanner.model.ProdTable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class UrgentTreatMentMoveWarehouseAdapt extends BaseAdapter {

    Activity activity;
    List<ProdTable> list;
    UrgenttreatmentDetailActivity mUrgenttreatmentDetailActivity;

    public UrgentTreatMentMoveWarehouseAdapt(Activity activity, List<ProdTable> list,UrgenttreatmentDetailActivity mUrgenttreatmentDetailActivity) {
        this.activity = activity;
        this.list = list;
        this.mUrgenttreatmentDetailActivity=mUrgenttreatmentDetailActivity;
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
            // Row views are recycled through the tag-stored holder, so the four views are looked
            // up only when a new row is inflated.
            converView = LayoutInflater.from(activity).inflate(R.layout.view_urgent_treatment_move_warehouse_item, null);
            viewholder.tvWarehouse = converView.findViewById(R.id.tv_warehouse);
            viewholder.tvCount = converView.findViewById(R.id.tv_count);
            viewholder.tvOnlineCount = converView.findViewById(R.id.tv_online_count);
            viewholder.yichang = converView.findViewById(R.id.yichang);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        ProdTable table = list.get(position);
        viewholder.tvWarehouse.setText(table.storename);
        viewholder.tvCount.setText(table.fqty + "");
        viewholder.tvOnlineCount.setText(table.onlineqty + "");
        // A fresh listener is set on every bind, replacing the one a recycled row carried, so a
        // click acts on the position just bound. The entry is looked up again from the shared list
        // when the click happens, not when the row is bound.
        viewholder.yichang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrgentTreatMentMoveWarehouseAdapt.this.mUrgenttreatmentDetailActivity.moveJj(list.get(position).supplyid, list.get(position).whid);
                // The click is reported to the Sensors Data tracker after moveJj returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return converView;
    }


    class Viewholder {
        TextView tvWarehouse;
        TextView tvCount;
        TextView tvOnlineCount;
        TextView yichang;
    }

}
