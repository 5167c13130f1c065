/*
 * Lists customers or suppliers with their balance for reconciliation. A tap opens the matching
 * running-account screen. One flag, given at construction, decides for every row which screen
 * opens, and the list can page through LoadMoreModule.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierWLZctivity;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.CustomerDZInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerDZListAdapter extends BaseQuickAdapter<CustomerDZInfoBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The default is the first entry of the flag list, but the constructor always replaces it. The
     * flag must not be null, because the click handler calls equals on it.
     */
    private String customerFlag = MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0];

    public CustomerDZListAdapter(List<CustomerDZInfoBean> data, String flag) {
        super(R.layout.item_customer_dz_kf_list, data);
        this.customerFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerDZInfoBean item) {

        TextView tvCustomerName = helper.getView(com.mj_library.R.id.tvCustomerName);
        TextView tvCustomerDZMoney = helper.getView(R.id.tvCustomerDZMoney);

        MyTextUtils.setText(tvCustomerName, item.getName());
        // The balance is shown through MyStringUtils.getMoneyStr, while the click handler passes
        // the raw number as a String.
        MyTextUtils.setText(tvCustomerDZMoney, MyStringUtils.getMoneyStr(item.getBalanceamt()));

        helper.itemView.setOnClickListener(view -> {
            //如果是供应商,则跳供应商往来帐详情页，否则跳客户往来帐详情页
            if (customerFlag.equals(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[1])) {
                // Only a flag equal to the second list entry opens the supplier screen. Any other
                // value, including the default first entry, opens the customer screen.
                SupplierWLZctivity.openActivity((Activity) getContext(), item.getCustomerid(), item.getCust_xid(), item.getName(), item.getMobie(), String.valueOf(item.getBalanceamt()), 0);
            } else {
                // The customer screen takes one extra argument, passed here as an empty string,
                // placed between the external id and the name.
                CustomerWLZctivity.openActivity((Activity) getContext(), item.getCustomerid(), item.getCust_xid(), "", item.getName(), item.getMobie(), String.valueOf(item.getBalanceamt()), 0);
            }
            // The tap is reported to the analytics SDK on both paths.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
