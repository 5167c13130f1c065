/*
 * Binds each voucher bean in the list to one row of the coupon item layout. convert copies the
 * bean's face value, title and expiry date into three of the row's text views through
 * MyTextUtils.setText.
 */
package com.synetec.handscannerupdate.first.enterprise.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.company.QpyEenterVoucherInfoBean;

import java.util.List;

/**
 * 前端-企业号-优惠券适配器
 */
public class QPYEnterAccountCouponAdapter extends BaseQuickAdapter<QpyEenterVoucherInfoBean, BaseViewHolder> {

    public QPYEnterAccountCouponAdapter(List<QpyEenterVoucherInfoBean> data) {
        // Every row of this adapter is inflated from this one layout, and the list given here is
        // the data that convert is called with, once per item.
        super(R.layout.item_qiyehao_youhuiquan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QpyEenterVoucherInfoBean itemBean) {
        TextView tvCouponPrice = helper.getView(R.id.tvCouponPirce);
        TextView tvCouponDesc = helper.getView(R.id.tvCouponDesc);
        TextView tvCouponPeriod = helper.getView(R.id.tvCouponPeriodTips);
        TextView tvCouponStatus = helper.getView(R.id.tvYHQStatusName);

        MyTextUtils.setText(tvCouponPrice, itemBean.getFacevalue());
        MyTextUtils.setText(tvCouponDesc, itemBean.getTitle());
        MyTextUtils.setText(tvCouponPeriod, itemBean.getExpireDate());
    }
}
