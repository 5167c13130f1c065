/*
 * Renders the lines of a stock-out document, one GetStockOutDetailInfoList per row, showing
 * product code, name, fitcar, spec, warehouse, stkid, qty, unit and pickqtytemp. Each row's border
 * drawable marks whether pickqtytemp matches qty. The list is held by reference, so changes the
 * caller makes appear once the list view redraws its rows.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockOutDetailInfoList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class WarehouseDetailAdapt extends BaseAdapter {
    Activity activity;
    List<GetStockOutDetailInfoList> list;

    public WarehouseDetailAdapt(Activity activity, List<GetStockOutDetailInfoList> list) {
        this.activity = activity;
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
            // The ten views are found once per inflated row and cached in the tag-held holder, and
            // recycled rows reuse them.
            converView = LayoutInflater.from(activity).inflate(R.layout.view_warehouse_detail_item, null);
            viewholder.tvNo = converView.findViewById(R.id.tv_no);
            viewholder.tvName = converView.findViewById(R.id.tv_name);
            viewholder.tvMotorcycle = converView.findViewById(R.id.tv_motorcycle);
            viewholder.tvStandardCount = converView.findViewById(R.id.tv_standard_count);
            viewholder.tvWarehouse = converView.findViewById(R.id.tv_warehouse);
            viewholder.tvGoodsCount = converView.findViewById(R.id.tv_goods_count);
            viewholder.tvQty = converView.findViewById(R.id.tv_qty);
            viewholder.tvCompare = converView.findViewById(R.id.tv_compare);
            viewholder.tvScanQty = converView.findViewById(R.id.tv_scan_qty);
            viewholder.rlBackground = converView.findViewById(R.id.rl_background);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        GetStockOutDetailInfoList content = list.get(position);
        // A null entry leaves a recycled row showing the previous entry's text and background.
        if (content != null) {
            viewholder.tvNo.setText(content.prodcode);
            viewholder.tvWarehouse.setText(content.whname);
            viewholder.tvStandardCount.setText(content.spec);
            viewholder.tvName.setText(content.prodname);
            viewholder.tvMotorcycle.setText(content.fitcar);
            viewholder.tvGoodsCount.setText(content.stkid);
            // The quantity and picked quantity go straight to setText, so they are shown exactly
            // as the entry holds them, with no formatting.
            viewholder.tvQty.setText(content.qty);
            viewholder.tvCompare.setText(content.unitname);
            viewholder.tvScanQty.setText(content.pickqtytemp);
            //pickqtytemp 已拣货   qty  总
            if (StringUtil.isSame(content.pickqtytemp, content.qty)) {
                viewholder.rlBackground.setBackgroundResource(R.drawable.like_blue_corners_boder);
            } else {
                viewholder.rlBackground.setBackgroundResource(R.drawable.corners_boder);
            }

        }
        return converView;
    }


    class Viewholder {
        TextView tvNo;
        TextView tvName;
        TextView tvMotorcycle;
        TextView tvStandardCount;
        TextView tvWarehouse;
        TextView tvGoodsCount;
        TextView tvQty;
        TextView tvCompare;
        TextView tvScanQty;
        RelativeLayout rlBackground;
    }
}
