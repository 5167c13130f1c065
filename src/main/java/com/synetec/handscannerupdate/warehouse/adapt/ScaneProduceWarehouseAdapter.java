/*
 * Lists warehouses for the product-scanning screen, one row per ScanProduce with its store name,
 * an optional reference number and a selection mark. The public selectCurrentPosition field is the
 * only selection state; nothing in the adapter changes it, and getView compares it with each row's
 * position, so the mark moves only when rows are bound again.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.ScanProduce;

import java.util.List;

/**
 * 扫描产品页面 仓库adapter
 */
public class ScaneProduceWarehouseAdapter extends BaseAdapter {
    List<ScanProduce> mList;
    /**
     * Position of the marked row, with -1 meaning none; e.g. 2 shows the mark on the third row
     * only.
     */
    public int selectCurrentPosition = -1;
    Context context;
    public ScaneProduceWarehouseAdapter(Context context, List<ScanProduce> mList) {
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
        ViewHolder2 viewholder2 = null;
        if (converView == null) {
            viewholder2 = new ViewHolder2();
            converView = LayoutInflater.from(context).inflate(R.layout.item_saomacang, null);
            viewholder2.select = (ImageView) converView.findViewById(R.id.select);
            viewholder2.cangName = (TextView) converView.findViewById(R.id.cangName);
            viewholder2.keyong = (TextView) converView.findViewById(R.id.keyong);
            converView.setTag(viewholder2);
        } else {
            viewholder2 = (ViewHolder2) converView.getTag();
        }
        // Both branches set visibility because views are recycled; INVISIBLE keeps the mark's
        // space so store names stay aligned.
        if (selectCurrentPosition == position) {
            viewholder2.select.setVisibility(View.VISIBLE);
        } else {
            viewholder2.select.setVisibility(View.INVISIBLE);
        }
        ScanProduce data = mList.get(position);
        viewholder2.cangName.setText(data.storeName);
        // An empty refdocno removes the number line with GONE and collapses the row; otherwise the
        // number is shown after the 单号： label.
        if (!StringUtil.isEmpty(data.refdocno)) {
            viewholder2.keyong.setVisibility(View.VISIBLE);
            viewholder2.keyong.setText("单号：" + data.refdocno);
        } else {
            viewholder2.keyong.setVisibility(View.GONE);
        }
        return converView;
    }

    class ViewHolder2 {
        ImageView select;
        TextView cangName, keyong;
    }

}
