/*
 * Renders each BillingRemindBean as a row of item_billing_remind, showing bill name, unpaid
 * amount, document number and audit date. It declares the adapter library's LoadMoreModule so the
 * list can page in more rows.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.bean.BillingRemindBean;

import java.util.List;

public class BillingRemindAdapter extends BaseQuickAdapter<BillingRemindBean, BaseViewHolder> implements LoadMoreModule {
    public BillingRemindAdapter(List<BillingRemindBean> data) {
        super(R.layout.item_billing_remind, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillingRemindBean item) {

        TextView tv_docnoType = holder.findView(R.id.tv_docnoType);
        TextView tv_money = holder.findView(R.id.tv_money);
        TextView tv_docno = holder.findView(R.id.tv_docno);
        TextView tv_time = holder.findView(R.id.tv_time);

        tv_docnoType.setText(item.billname);
        // The raw unpaid amount goes through StringUtil.parseEmptyNumber before the ￥ prefix is
        // added, so the label is built from that helper's result rather than from the raw field.
        tv_money.setText("￥" + StringUtil.parseEmptyNumber(item.unpaidamt));
        tv_docno.setText(item.docno);
        tv_time.setText(item.auditdate_f);
    }
}
