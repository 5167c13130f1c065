/*
 * Binds rows of received amounts, showing the customer name, the formatted amount, the document
 * number and the audit date, plus a pay icon for rows that have a cf_order_no. Tapping a row opens
 * FrontCashierOtherInfoActivity only for bill type "AG", passing the row id; taps on other types
 * open nothing but are still tracked.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.FrontCashierOtherInfoActivity;
import com.synetec.handscannerupdate.market.cashier.bean.ReceivedAmtListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FrontCashierOtherAdapter extends BaseQuickAdapter<ReceivedAmtListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Cast to Activity when a row is opened, so it must be an Activity.
     */
    Context context;
    public FrontCashierOtherAdapter(Context context, List<ReceivedAmtListBean> data) {
        super(R.layout.item_front_cashier_received_amount,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceivedAmtListBean bean) {
        try{
            LinearLayout llAll = helper.getView(R.id.lr_all);
            TextView tvCustomerName = helper.getView(R.id.tvCustomerName);
            AppCompatImageView ivPayIcon = helper.getView(R.id.ivCloudFinancePayIcon);
            TextView tvMoney = helper.getView(R.id.tvMoney);
            TextView tvBillNo = helper.getView(R.id.tvBillNo);
            TextView tvTime = helper.getView(R.id.tvTime);

            MyTextUtils.setText(tvCustomerName, bean.getCustomername());
            MyTextUtils.setText(tvMoney, MyStringUtils.getMoneyStr(bean.getAmt()));
            MyTextUtils.setText(tvBillNo, bean.getDocno());
            MyTextUtils.setText(tvTime, bean.getAuditdate());
            // StringUtils.isNotBlank is false for null, empty and whitespace-only strings, so the
            // icon's status is false for rows with no real order number.
            MyViewHelper.setVisibilityByStatus(ivPayIcon,StringUtils.isNotBlank(bean.getCf_order_no()));

            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "AG" bills have a detail screen here; the click is tracked either way.
                    if (StringUtil.isSame(bean.getBilltype(),"AG")) {
                        Intent intent = new Intent();
                        // The detail screen receives the row id under the key collectId.
                        intent.putExtra("collectId",bean.getId());
                        MyAppUtils.startActivityDataWithIntent((Activity) context, FrontCashierOtherInfoActivity.class,intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
