/*
 * Renders one customer's bills inside the expandable customer rows. Each row shows bill type,
 * unpaid amount, document number and last receive date, plus lock, urgent and settled markers. Its
 * checkbox state is read from and written to the bean's isselect field. After each toggle the
 * adapter calls the supplied callback so the owner can recompute its own select-all state.
 * Lock-label taps open a tip dialog.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtListBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerBillsAdapter extends BaseQuickAdapter<UnreceivedAmtListBean.BillsBean, BaseViewHolder> {


    /**
     * Optional owner callback, invoked after every checkbox toggle. It may be null, in which case
     * toggles update only the bean and the checkbox.
     */
    BillingRemindCallback.ISelectCheckBox iSelectCheckBox;

    public CustomerBillsAdapter(List<UnreceivedAmtListBean.BillsBean> data,
                                BillingRemindCallback.ISelectCheckBox iSelectCheckBox) {
        super(R.layout.item_front_cashier_unreceived_amt_details_bill, data);
        this.iSelectCheckBox = iSelectCheckBox;
    }


    @Override
    protected void convert(BaseViewHolder holder, UnreceivedAmtListBean.BillsBean item) {
        try {

            TextView tvZDTypeName = holder.getView(R.id.tvZDTypeName);//账单类型名称
            TextView tvIsCollectFlag = holder.getView(R.id.tvIsCollectFlag);//紧急标识
            TextView tvMoney = holder.getView(R.id.tvMoney);//金额
            TextView tvBillNo = holder.getView(R.id.tvBillNo);//单据号
            TextView tvSalesmanName = holder.getView(R.id.tvSalesmanName);//业务员
            TextView tv_isLock = holder.getView(R.id.tv_isLock);
            TextView tv_expire = holder.getView(R.id.tv_expire);
            RelativeLayout rl_ck = holder.getView(R.id.rl_ck);
            CheckBox ck = holder.getView(R.id.ck);

            // A bill whose iscanbalance is "0" shows the lock label and hides its checkbox area.
            // INVISIBLE keeps the space, so the row layout does not shift, but that bill cannot be
            // toggled from here.
            if (StringUtil.isSame(item.getIscanbalance(), "0")) {
                tv_isLock.setVisibility(View.VISIBLE);
                rl_ck.setVisibility(View.INVISIBLE);
            } else {
                tv_isLock.setVisibility(View.GONE);
                rl_ck.setVisibility(View.VISIBLE);
            }

            MyTextUtils.setText(tvZDTypeName, item.getBillname());//账单类型名称
            MyTextUtils.setText(tvMoney, MyStringUtils.getMoneyStr(item.getUnpaidamt()));//金额
            MyTextUtils.setText(tvBillNo, item.getDocno());//单据号
            MyTextUtils.setText(tvSalesmanName, item.getLastreceivedate_f());//最近收款日期
            // Whether the urgent flag is shown is decided by iscollect being 0.
            MyViewHelper.setVisibilityByStatus(tvIsCollectFlag, item.getIscollect() == 0);

            // Tapping the lock label shows the bill's drpcode text in a one-button tip dialog,
            // which requires the adapter's context to be an Activity for the cast.
            tv_isLock.setOnClickListener((view) -> {
                MyDialogUtils.showCommonTextTipsDialog((Activity) getContext(),
                        item.getDrpcode(), "", "我知道了", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // The settled marker appears only when issettle is "1".
            if (StringUtil.isSame(item.getIssettle(), "1")) {
                tv_expire.setVisibility(View.VISIBLE);
            } else {
                tv_expire.setVisibility(View.GONE);
            }

            // The checkbox is reset from the bean on every bind, because recycled holders would
            // otherwise show another bill's state.
            ck.setChecked(item.isselect);

            rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is flipped first and the checkbox is set from it, so the selection
                    // survives rebinding and the owner reads it from the data.
                    item.isselect = !item.isselect;
                    ck.setChecked(item.isselect);

                    if (iSelectCheckBox != null) {
                        iSelectCheckBox.selectSucess();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } catch (Exception e) {
            // Binding errors are printed and logged, so a bad bean leaves its row partly filled
            // instead of crashing the list.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
