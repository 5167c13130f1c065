/*
 * Shows the lines of one stock-move bill, one GetStockMoveDetailInfoList per row, and lets the
 * caller mark one row as selected. getView reuses rows through a tag-stored Viewholder. It paints
 * the selected row with corners_select_boder and every other row with corners_boder, then copies
 * the line's text fields into the row. The selection lives only in selectPosition: a screen sets
 * it with selectPosition and reads it back with getSelectPosition. The highlight moves only when
 * rows are redrawn, for example after notifyDataSetChanged.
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
import com.synetec.handscanner.model.GetStockMoveDetailInfoList;

import java.util.List;

/**
 * 移库单详情
 */
public class MoveWarehouseDetailAdapt extends BaseAdapter {
    List<GetStockMoveDetailInfoList> list;
    Activity activity;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until selectPosition is
     * called; getSelectPosition returns -1 in that state.
     */
    int selectPosition = -1;

    public MoveWarehouseDetailAdapt(Activity activity, List<GetStockMoveDetailInfoList> list) {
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

    /**
     * Only stores the index without checking it against the list size, so an index past the end
     * simply highlights nothing.
     */
    public void selectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return this.selectPosition;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_move_warehouse_detail_item, null);
            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tvMotorcycle = (TextView) view.findViewById(R.id.tv_motorcycle);
            viewholder.tvStandardCount = (TextView) view.findViewById(R.id.tv_standard_count);
            viewholder.tvWarehouseCount = (TextView) view.findViewById(R.id.tv_warehouse_count);
            viewholder.tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count);
            viewholder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            viewholder.tvCompare = (TextView) view.findViewById(R.id.tv_compare);
            viewholder.rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        // The background is set on every bind, in both branches, because a recycled row may still
        // carry the highlight from the position it showed before. Example: after
        // selectPosition(2), row 2 gets corners_select_boder and rows 0, 1 and 3 get
        // corners_boder.
        if (position == selectPosition) {
            viewholder.rlBackground.setBackgroundResource(R.drawable.corners_select_boder);
        } else {
            viewholder.rlBackground.setBackgroundResource(R.drawable.corners_boder);
        }
        GetStockMoveDetailInfoList bean = list.get(position);
        viewholder.tvNo.setText(bean.code);
        viewholder.tvName.setText(bean.name);
        viewholder.tvMotorcycle.setText(bean.fitcarname);
        viewholder.tvStandardCount.setText(bean.spec);
        viewholder.tvWarehouseCount.setText(bean.outwhname);
        // outstkid goes into the tvGoodsCount view, which the holder marks as the location.
        viewholder.tvGoodsCount.setText(bean.outstkid);
        viewholder.tvCount.setText(bean.qty);
        viewholder.tvCompare.setText(bean.unitname);
        return view;
    }

    class Viewholder {
        RelativeLayout rlBackground;
        TextView tvNo;//零件号
        TextView tvName;//配件名称
        TextView tvWarehouseCount;//调出仓库名称
        TextView tvMotorcycle;//适用车型
        TextView tvGoodsCount;//货位
        TextView tvStandardCount;//规格型号
        TextView tvCount;//转移数量
        TextView tvCompare;//单位
    }
}
