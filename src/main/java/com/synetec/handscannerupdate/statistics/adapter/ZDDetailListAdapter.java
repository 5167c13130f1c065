/*
 * Binds statement bill detail beans into a single row layout inside a list that supports the
 * library's load-more paging through LoadMoreModule. Each row shows the bill type name, bill
 * number, date and an amount. The amount's source field and text color depend on the bill type.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoDetailBean;

import java.util.List;

/**
 * LoadMoreModule lets the screen add later pages to the same list.
 */
public class ZDDetailListAdapter extends BaseQuickAdapter<DZDInfoDetailBean, BaseViewHolder> implements LoadMoreModule {

    public ZDDetailListAdapter(List<DZDInfoDetailBean> list) {
        super(R.layout.item_dzd_info_bill_details,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DZDInfoDetailBean bean) {
        TextView tvZDTypeName = helper.getView(R.id.tvZDTypeName);
        TextView tvMoney = helper.getView(R.id.tvMoney);
        TextView tvBillNo = helper.getView(R.id.tvBillNo);
        TextView tvTime = helper.getView(R.id.tvTime);
        String billtype = bean.getBilltype();
        MyTextUtils.setText(tvZDTypeName,bean.getCusbilltypename());
        MyTextUtils.setText(tvBillNo,bean.getBillno());
        MyTextUtils.setText(tvTime,bean.getDates());
        // billtype must not be null, or equals throws; "SS" rows show the amount still to be paid
        // in one color, and every other type shows the bill amount in another.
        if (billtype.equals("SS")){
            MyTextUtils.setText(tvMoney,"\uffe5"+bean.getNeedpaidamt());
            tvMoney.setTextColor(Color.parseColor("#FF6666"));
        }else{
            MyTextUtils.setText(tvMoney,"\uffe5"+bean.getBillamt());
            tvMoney.setTextColor(Color.parseColor("#17C295"));
        }
    }
}
