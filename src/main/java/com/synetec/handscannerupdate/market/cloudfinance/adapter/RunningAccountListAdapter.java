/*
 * Binds transaction records into rows of a BaseQuickAdapter list that also has the library's
 * load-more module. convert fills the company, status, counterparty, business name, time, method
 * and formatted amount, tints the status badge by its text, and makes the row open a detail dialog
 * for the record's id, using the user given to the constructor. Any exception while binding is
 * logged, and the row is left as far as binding got.
 */
package com.synetec.handscannerupdate.market.cloudfinance.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cloudfinance.activity.TradingHelper;
import com.synetec.handscannerupdate.market.cloudfinance.bean.RunningAccountListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 交易记录列表
 */
public class RunningAccountListAdapter extends BaseQuickAdapter<RunningAccountListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The user is only passed on to the detail dialog when a row is tapped.
     */
    private User user;
    public RunningAccountListAdapter(List<RunningAccountListBean> dataList, User user) {
        super(R.layout.item_running_account, dataList);
        this.user = user;
    }

    /**
     * BaseQuickAdapter calls this for every shown row, including recycled ones, so every view and
     * the click listener are set again here.
     */
    @Override
    protected void convert(BaseViewHolder helper, RunningAccountListBean item) {
        try {
            LinearLayout lr_all = helper.getView(R.id.lr_all);
            TextView tv_name = helper.getView(com.mj_library.R.id.tv_name);
            TextView tv_tag = helper.getView(R.id.tv_tag);
            TextView tv_dealMan = helper.getView(R.id.tv_dealMan);
            // View ids come from three resource classes: the app, com.mj_library and
            // com.lakala.unionpay. The item_running_account layout must hold each of them.
            TextView tv_type = helper.getView(com.lakala.unionpay.R.id.tv_type);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_tag1 = helper.getView(R.id.tv_tag1);
            TextView tv_money = helper.getView(R.id.tv_money);

            //交易状态:处理中，成功，失败
            String paystatus = item.getPaystatusname();
            //公司名称
            MyTextUtils.setText(tv_name, item.getCompanyname());
            //交易状态
            MyTextUtils.setText(tv_tag, paystatus);
            //交易对象
            MyTextUtils.setText(tv_dealMan,item.getTrading_object());
            //业务名称
            MyTextUtils.setText(tv_type,item.getBusiness_name());
            //创建时间
            MyTextUtils.setText(tv_time, item.getCreate_time());
            // This shows the payment method name of the record.
            MyTextUtils.setText(tv_tag1,item.getMethod_name());
            //金额
            MyTextUtils.setText(tv_money, MyStringUtils.getMoneyStr(item.getAmt()));


            // Matching uses the exact status text from getPaystatusname. Any other status leaves
            // the colour and background unchanged, which on a recycled row means the previous
            // item's styling. A null status is treated like any other unmatched status.
            switch (StringUtil.ifNull(paystatus)) {
                //处理中
                case "处理中":
                    tv_tag.setTextColor(Color.parseColor("#0074FD"));
                    tv_tag.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5f1ff_corners_4dp);
                    break;
                //成功
                case "成功":
                    tv_tag.setTextColor(Color.parseColor("#17C295"));
                    tv_tag.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e7f9f4_corners_4dp);
                    break;
                //失败
                case "失败":
                    tv_tag.setTextColor(Color.parseColor("#FF6666"));
                    tv_tag.setBackgroundResource(com.mj_library.R.drawable.shape_bg_ffefef_corners_4dp);
                    break;
            }

            // getContext comes from BaseQuickAdapter. The dialog is given the record's id rather
            // than the row position, so paging with load-more does not change which record a row
            // opens.
            lr_all.setOnClickListener(v -> {
                TradingHelper.showTradeFullInfoDialog(getContext(), user, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
