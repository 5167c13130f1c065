/*
 * Binds risk detail entries to list rows, choosing two label/value pairs and an optional action
 * button from the entry's risk type code. Customer-level values set through setItemCustomerData
 * are shared by every row. Among them, creditflag switches the credit-limit rows between a not-set
 * layout and a set layout, and the remaining values are forwarded when the customer screen is
 * opened. A button tap either opens CustomerWLZctivity for the review type or reports a code to
 * the listener from setItemButtonCallback for the credit-limit type. Rows bound before
 * setItemCustomerData is called keep their old layout until they are bound again.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnClickEventResultListener;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDetailsBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 风险详情列表
 *
 */
public class RiskDetailAdapter extends BaseQuickAdapter<RiskDetailsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * 0 means no credit control is set; any other value is treated as set.
     */
    private int creditflag;
    private String customerName = "";
    private String customerPhone = "";
    private String customerXpartsId;
    private String totalBalance = "";
    /**
     * Receives 1 when the credit-limit button is tapped with no credit control set, and 2 when
     * credit control is set.
     */
    private OnClickEventResultListener onClickEventResultListener;

    public RiskDetailAdapter(List<RiskDetailsBean> data) {
        super(R.layout.item_risk_detail, data);
    }

    /**
     * 底部按钮回调
     */
    public void setItemButtonCallback(OnClickEventResultListener onClickEventResultListener) {
        this.onClickEventResultListener = onClickEventResultListener;
    }

    /**
     * Stores customer-level values that every row shares. Rows already on screen show the new
     * creditflag layout only after they are bound again.
     */
    public void setItemCustomerData(String customerXpartsId, String customerName, String customerPhone, String totalBalance, int creditflag) {
        this.customerXpartsId = customerXpartsId;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.totalBalance = totalBalance;
        this.creditflag = creditflag;
    }

    @Override
    protected void convert(BaseViewHolder holder, RiskDetailsBean riskDetailsBean) {
        TextView tvName1 = holder.getView(R.id.tvName1);
        TextView tvValue1 = holder.getView(R.id.tvValue1);
        LinearLayout llItenDetailType2 = holder.getView(R.id.llItenDetailType2);
        TextView tvName2 = holder.getView(R.id.tvName2);
        TextView tvValue2 = holder.getView(R.id.tvValue2);
        TextView tvItenDetailBtn = holder.getView(R.id.tvItenDetailBtn);

        // Any exception while binding is caught and logged, and the row keeps whatever was set on
        // its views before the failure.
        try {
            String customerid = riskDetailsBean.getCustomerid();
            String risktype = riskDetailsBean.getRisktype();
            String amt = riskDetailsBean.getAmt();
            String creditamt = riskDetailsBean.getCreditamt();
            String counts = riskDetailsBean.getCounts();
            String billtype = riskDetailsBean.getBilltype();

            // All five strings start empty, so a type code that matches no branch below clears
            // both labels, both values and the button text.
            String name1 = "";//名称1
            String value1 = "";//值1
            String name2 = "";//名称2
            String value2 = "";//值2
            String btnTxt = "";//底部按钮显示

            // When the risk type is blank, none of the setters run, so a recycled row keeps the
            // texts and visibility from its previous binding.
            if (StringUtils.isNotBlank(risktype)) {

                // The second pair is shown by default; only the credit case with no credit control
                // hides it again.
                MyViewHelper.visible(llItenDetailType2);

                if (risktype.equals(RiskType.YQFX.getCode())) {

                    name1 = "逾期金额：";
                    value1 = "￥" + amt;
                    name2 = "逾期单数：";
                    value2 = counts;

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.SXSK.getCode())) {

                    MyViewHelper.visible(tvItenDetailBtn);

                    // With creditflag 0, the first value is plain text saying no credit control is
                    // set and the button offers to set a limit. With any other flag, creditamt and
                    // amt are shown as amounts and the button offers to change the limit.
                    if (creditflag == 0) {
                        //未设置信用管制
                        MyViewHelper.gone(llItenDetailType2);
                        name1 = "授信额度：";
                        value1 = "未设置信用管制";
                        name2 = "授信超额：";
                        value2 = "";
                        btnTxt = "设置授信额度";
                    } else {
                        MyViewHelper.visible(llItenDetailType2);
                        name1 = "授信额度：";
                        value1 = "￥" + creditamt;
                        name2 = "授信超额：";
                        value2 = "￥" + amt;
                        btnTxt = "修改授信额度";
                    }

                } else if (risktype.equals(RiskType.HZFX.getCode())) {

                    name1 = "坏账金额：";
                    value1 = "￥" + amt;
                    name2 = "坏账单数：";
                    value2 = counts;

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.YLFX.getCode())) {

                    // The label prefix is looked up from the bill type through CloudFinanceHelper
                    // and is used for both the amount label and the count label.
                    name1 = CloudFinanceHelper.getTitleByBillType(billtype) + "金额：";
                    value1 = "￥" + amt;
                    name2 = CloudFinanceHelper.getTitleByBillType(billtype) + "单数：";
                    value2 = counts;
                    btnTxt = "去审核";

                    MyViewHelper.visible(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.DSPL.getCode())) {

                    name1 = "跑路金额：";
                    value1 = "￥" + amt;
                    name2 = "跑路单数：";
                    value2 = counts;

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.SWFX.getCode())) {

                    name1 = "税务风险金额：";
                    value1 = "￥" + amt;
                    name2 = "税务风险单数：";
                    // This count comes from billcount rather than counts.
                    value2 = riskDetailsBean.getBillcount();

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.QZFX.getCode())) {

                    name1 = "欺诈风险差额：";
                    value1 = "￥" + amt;
                    name2 = "欺诈风险单数：";
                    value2 = counts;

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.CZSW.getCode())) {

                    name1 = "操作失误次数：";
                    // Rows for operation errors show raw counts from logcount and billcount, with
                    // no currency sign, instead of amt and counts.
                    value1 = riskDetailsBean.getLogcount();
                    name2 = "操作失误单数：";
                    value2 = riskDetailsBean.getBillcount();

                    MyViewHelper.gone(tvItenDetailBtn);

                } else if (risktype.equals(RiskType.DGRZH.getCode())) {

                    name1 = "总余额：";
                    // Rows for the account type show balanceamt and accountcount instead of amt
                    // and counts.
                    value1 = "￥" + riskDetailsBean.getBalanceamt();
                    name2 = "账户数：";
                    value2 = riskDetailsBean.getAccountcount();

                    MyViewHelper.gone(tvItenDetailBtn);
                }

                // 对视图进行赋值
                MyTextUtils.setText(tvName1, name1);
                MyTextUtils.setText(tvValue1, value1);
                MyTextUtils.setText(tvName2, name2);
                MyTextUtils.setText(tvValue2, value2);
                MyTextUtils.setText(tvItenDetailBtn, btnTxt);
            }


            // 底部按钮点击回调
            tvItenDetailBtn.setOnClickListener((v) -> {
                // When MySystemUtils.isSmallFastClick returns true, the tap does nothing except
                // the tracking call at the end.
                if (!MySystemUtils.isSmallFastClick()) {
                    // The lambda captures this row's risktype and customerid, but reads the
                    // customer fields and creditflag from the adapter at tap time. On the review
                    // path, getContext() is cast to Activity, so the adapter's context must be an
                    // Activity. Any other risk type does nothing on tap.
                    if (risktype.equals(RiskType.YLFX.getCode())) {
                        // 前往审核
                        CustomerWLZctivity.openActivity((Activity) getContext(),
                                customerid,
                                customerXpartsId,
                                risktype,
                                customerName,
                                customerPhone,
                                totalBalance,
                                2);
                    } else if (risktype.equals(RiskType.SXSK.getCode())) {
                        // Because creditflag is read at tap time, a later setItemCustomerData call
                        // changes the reported code even if the row's text was chosen from the old
                        // value.
                        if (creditflag == 0) {
                            if (onClickEventResultListener != null) {
                                onClickEventResultListener.onResult(1, "");
                            }
                        } else {
                            if (onClickEventResultListener != null) {
                                onClickEventResultListener.onResult(2, "");
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            HttpHelper.showLogByTryCatch(e, "RiskDetailAdapter convert()");
        }
    }

}
