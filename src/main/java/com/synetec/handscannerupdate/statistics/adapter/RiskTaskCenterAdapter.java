/*
 * Binds each RiskTaskCenterBean into an item_risk_task_center row and switches between two row
 * styles by the risk type code given through setRiskTypeCode. Every row nests a
 * RiskTaskCenterDetailAdapter built from the bean's riskdetails. That adapter receives the same
 * type code plus the row's customer id, name, phone, balance and credit flag. The type code is
 * adapter-wide state read on each bind, so rows only follow it if it is set before they bind or
 * the list is re-bound after a change.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDetailsBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskTaskCenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RiskTaskCenterAdapter extends BaseQuickAdapter<RiskTaskCenterBean, BaseViewHolder> implements LoadMoreModule {

    private RiskTaskCenterActivity mActivity;
    /**
     * Starts as a non-null string so the equals check in convert can run before setRiskTypeCode is
     * first called.
     */
    private String riskTypeCode = "";

    public RiskTaskCenterAdapter(RiskTaskCenterActivity activity, List<RiskTaskCenterBean> menusBean) {
        super(R.layout.item_risk_task_center, menusBean);
        this.mActivity = activity;
    }

    public void setRiskTypeCode(String riskTypeCode) {
        this.riskTypeCode = riskTypeCode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RiskTaskCenterBean mBean) {

        // These lookups run outside the try block, so a failure here is not caught by the handler
        // below.
        TextView tvCustomerName = helper.getView(com.mj_library.R.id.tvCustomerName);//客户名称
        ImageView ivCallPhoneBtn = helper.getView(R.id.ivCallPhoneBtn);//拨打电话
        LinearLayout llRiskLevelLayout = helper.getView(R.id.llRiskLevelLayout);//风险等级样式
        ImageView ivRiskLevel = helper.getView(R.id.ivRiskLevel);//风险等级图标
        TextView tvRiskLevel = helper.getView(R.id.tvRiskLevel);//风险等级标签
        RecyclerView rvRiskDetailList = helper.getView(R.id.rvRiskDetailList);//风险详情列表

        try {
            String customerXpartsId = mBean.getCustomerXpartsId();
            String customername = mBean.getCustomername();
            String mobie = mBean.getMobie();
            String balanceamt = mBean.getBalanceamt();
            int creditflag = mBean.getCreditflag();

            //待核实账号 未收款额是类型 其他同
            if (riskTypeCode.equals(RiskType.DGRZH.getCode())) {
                // In DGRZH mode the name field shows the account type, the call button is hidden
                // and the risk level block is shown. The else branch reverses all three, so a
                // recycled holder never keeps the other mode's visibility.
                MyTextUtils.setText(tvCustomerName, mBean.getAccounttype());
                MyViewHelper.gone(ivCallPhoneBtn);
                MyViewHelper.visible(llRiskLevelLayout);

                // The literal comes first in each comparison, so a null flag does not throw. "4",
                // "3" and "2" pick the high, medium and low styles; anything else, for example "5"
                // or null, falls back to the low style.
                if("4".equals(mBean.getRisklevelflag())){//高
                    ivRiskLevel.setImageResource(R.drawable.ic_risk_dgrzh_hight);
                    tvRiskLevel.setTextColor(Color.parseColor("#FF6666"));
                }else if("3".equals(mBean.getRisklevelflag())){//中
                    ivRiskLevel.setImageResource(R.drawable.ic_risk_dgrzh_medium);
                    tvRiskLevel.setTextColor(Color.parseColor("#FE9B4F"));
                }else if("2".equals(mBean.getRisklevelflag())){//低
                    ivRiskLevel.setImageResource(R.drawable.ic_risk_dgrzh_low);
                    tvRiskLevel.setTextColor(Color.parseColor("#9A9E24"));
                }else{//低
                    ivRiskLevel.setImageResource(R.drawable.ic_risk_dgrzh_low);
                    tvRiskLevel.setTextColor(Color.parseColor("#9A9E24"));
                }
                // The label text comes from getRisklevel, separate from the flag that chose the
                // icon and colour.
                MyTextUtils.setText(tvRiskLevel, mBean.getRisklevel());
            } else {
                MyTextUtils.setText(tvCustomerName, mBean.getCustomername());
                MyViewHelper.visible(ivCallPhoneBtn);
                MyViewHelper.gone(llRiskLevelLayout);
            }

            List<RiskDetailsBean> riskDetailsList = mBean.getRiskdetails();
            if (riskDetailsList != null) {
                ComMethodHelper.setRvLayoutManager(mActivity, rvRiskDetailList);
                RiskTaskCenterDetailAdapter adapter = new RiskTaskCenterDetailAdapter(mActivity, riskTypeCode, riskDetailsList);
                rvRiskDetailList.setAdapter(adapter);
                // The customer fields are passed after the adapter is attached; a null detail list
                // instead detaches any adapter left from a recycled row.
                adapter.setItemCustomerData(customerXpartsId, customername, mobie, balanceamt, creditflag);
            } else {
                rvRiskDetailList.setAdapter(null);
            }

            // Each bind replaces the previous listener, so a recycled row dials its current bean.
            // The number is read from mBean when clicked, and getContext() is cast to Activity, so
            // the list must live in an Activity context.
            ivCallPhoneBtn.setOnClickListener(view -> {

                ComMethodHelper.callPhoneNumber((Activity) getContext(), mBean.getMobie());

                // Reports the click to the analytics SDK's auto-track helper after the call is
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        } catch (Exception e) {
            // Binding errors are printed and logged instead of crashing the list; views not yet
            // updated keep the recycled holder's old state.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
