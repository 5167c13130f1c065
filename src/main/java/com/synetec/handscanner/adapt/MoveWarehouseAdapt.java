/*
 * Binds a list of stock-move bills to rows of a ListView. getView inflates
 * view_move_warehouse_item only when no row can be reused, caches its TextViews in a Viewholder
 * stored as the view's tag, and then fills them from the GetStockMoveInfoList at that position.
 * The date string is parsed and reformatted through StringUtil, and the state code is mapped to a
 * localized label. The adapter keeps the caller's list itself rather than a copy, so changes to it
 * show up once the ListView redraws.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockMoveInfoList;
import com.synetec.handscanner.util.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * 移库单
 */
public class MoveWarehouseAdapt extends BaseAdapter {
    List<GetStockMoveInfoList> list;
    Activity activity;

    public MoveWarehouseAdapt(Activity activity, List<GetStockMoveInfoList> list) {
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
        // Row ids are just positions, so an id names a different bill once the list is reordered
        // or shortened.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        // A null converView means no row is available for reuse, so the layout is inflated and its
        // child views are looked up once; later reuses read them back from the tag instead of
        // calling findViewById again.
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_move_warehouse_item, null);
            viewholder.tvBillseNo = (TextView) view.findViewById(R.id.tv_billse_no);
            viewholder.tvBillsDate = (TextView) view.findViewById(R.id.tv_bills_date);
            viewholder.tvEntreport = (TextView) view.findViewById(R.id.tv_entreport);
            viewholder.tvOuterpot = (TextView) view.findViewById(R.id.tv_outerpot);
            viewholder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewholder.tvTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        GetStockMoveInfoList bean = list.get(position);
        viewholder.tvBillseNo.setText(bean.docno);
        // Only a non-empty date string is parsed and written to the date field.
        if (!StringUtil.isEmpty(bean.dates)) {
            Date date = StringUtil.parseDate2(bean.dates);
            viewholder.tvBillsDate.setText(StringUtil.formatDateTime(date));
        }

        String state = bean.state;//0新增 1审核
        // State "0" shows the addnew string and "1" shows the shenhe string; any other value
        // clears the field, so a recycled row does not keep a previous bill's status.
        if (StringUtil.isSame("0", state)) {
            String addnew = activity.getResources().getString(R.string.addnew);
            viewholder.tv_status.setText(addnew);
        } else if (StringUtil.isSame("1", state)) {
            String shenhe = activity.getResources().getString(R.string.shenhe);
            viewholder.tv_status.setText(shenhe);
        } else {
            viewholder.tv_status.setText("");
        }
        viewholder.tvEntreport.setText(bean.whinname);
        viewholder.tvOuterpot.setText(bean.whoutname);
        viewholder.tvTotalCount.setText(bean.tlamt);
        return view;
    }

    class Viewholder {
        TextView tvBillseNo;//单据号
        TextView tvBillsDate;//单据日期
        TextView tv_status;// 状态
        TextView tvEntreport;//调入仓库
        TextView tvOuterpot;//调出仓库
        TextView tvTotalCount;//转移数量
    }
}
