/*
 * Shows stock records matched by a scanned barcode for shelving, one GetStockInfoListByBarcode per
 * row, with one row highlighted as the current choice. getView reuses rows via a tag-held
 * Viewholder and sets the highlight from selectPosition. It then copies the record's fields into
 * the row's text views. The caller changes the choice with selectPosition, and the highlight moves
 * only when rows are redrawn, for example after notifyDataSetChanged.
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
import com.synetec.handscanner.model.GetStockInfoListByBarcode;

import java.util.List;

/**
 * 上架
 */
public class ShelfAdapt extends BaseAdapter {
    List<GetStockInfoListByBarcode> list;
    Activity activity;
    /**
     * Starts at 0, so the first record is highlighted before anything is chosen; with an empty
     * list there is no row to show it.
     */
    int selectPosition = 0;

    public ShelfAdapt(Activity activity, List<GetStockInfoListByBarcode> list) {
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
     * Stores the index without checking it against the list size, so a negative or too-large value
     * leaves every row unhighlighted.
     */
    public void selectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_shelf_item, null);
            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tvOrigin = (TextView) view.findViewById(R.id.tv_origin);
            viewholder.tvDrawingCount = (TextView) view.findViewById(R.id.tv_drawing_count);
            viewholder.tvWarehouseCount = (TextView) view.findViewById(R.id.tv_warehouse_count);
            viewholder.tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
            viewholder.tvShelf = (TextView) view.findViewById(R.id.tv_shelf);
            viewholder.tvStandard = (TextView) view.findViewById(R.id.tv_standard);
            viewholder.tvShop = (TextView) view.findViewById(R.id.tv_shop);
            viewholder.rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        GetStockInfoListByBarcode bean = list.get(position);
        // The background is chosen before the null check, so even a row for a null record reflects
        // whether it is selected. Both branches run on every bind, so a reused row drops an old
        // highlight. Example: after selectPosition(1), only row 1 gets corners_select_boder.
        if (position == selectPosition) {
            viewholder.rlBackground.setBackgroundResource(R.drawable.corners_select_boder);
        } else {
            viewholder.rlBackground.setBackgroundResource(R.drawable.corners_boder);
        }
        if (bean != null) {
            viewholder.tvNo.setText(bean.prodcode);
            viewholder.tvName.setText(bean.prodname);
            viewholder.tvStandard.setText(bean.spec);
            viewholder.tvOrigin.setText(bean.addressname);
            viewholder.tvDrawingCount.setText(bean.drawingno);
            viewholder.tvWarehouse.setText(bean.whname);
            viewholder.tvShelf.setText(bean.stkid);
            viewholder.tvWarehouseCount.setText(bean.fqty);
            viewholder.tvShop.setText(bean.supplyname);
        }
        return view;
    }

    class Viewholder {
        RelativeLayout rlBackground;
        TextView tvNo;//零件号
        TextView tvName;//配件名称
        TextView tvWarehouseCount;//库存数量
        TextView tvOrigin;//产地
        TextView tvDrawingCount;//图号
        TextView tvStandard;//规格型号
        TextView tvWarehouse;//仓库
        TextView tvShelf;//货位
        TextView tvShop;//门店
    }
}
