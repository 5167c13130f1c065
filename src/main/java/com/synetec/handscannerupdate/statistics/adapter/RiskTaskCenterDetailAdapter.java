/*
 * Binds each risk-detail row of the risk task center list. convert picks labels, values,
 * visibility, colors and the button text from the row's risk type code, then attaches two click
 * listeners. The customer fields from setItemCustomerData are shared by every row and are read by
 * the listeners when tapped. The detail button's shown text, together with the risk type, chooses
 * which screen opens. The credit-limit button calls back into the owning RiskTaskCenterActivity
 * through showNoticeEvent, and any exception during binding clears both listeners and is logged.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.BillType;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDetailsBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.RiskFraudDetailActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskMultAccountDetailActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskOperErrorDetailActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskTaskCenterActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskTaxDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述：风险任务中心详情adapter
 */
public class RiskTaskCenterDetailAdapter extends BaseQuickAdapter<RiskDetailsBean, BaseViewHolder> {
    /**
     * Owning activity. It is the context for the fraud, operation-error and multi-account screens
     * and receives showNoticeEvent from the credit-limit button. That is the only place it is
     * null-checked.
     */
    private RiskTaskCenterActivity mActivity;

    /**
     * Fallback risk type for rows whose own risktype is empty. It is set once by the constructor
     * and never changes afterwards.
     */
    private String riskTypeCode = "";
    private String customerName = "";
    private String customerPhone = "";

    /**
     * Null until setItemCustomerData runs, unlike the other customer fields, which start as empty
     * strings.
     */
    private String customerXpartsId;
    private String totalBalance = "";

    /**
     * Adapter-wide, not per row: 0 takes the no-credit-limit branch and any other value takes the
     * over-limit branch. It stays 0 until setItemCustomerData sets it.
     */
    private int creditflag;

    public RiskTaskCenterDetailAdapter(RiskTaskCenterActivity mActivity, String riskTypeCode, List<RiskDetailsBean> data) {
        super(R.layout.item_risk_task_center_detail, data);
        this.mActivity = mActivity;
        this.riskTypeCode = riskTypeCode;
    }

    /**
     * Stores customer data that every row shares. Click handlers read these fields at tap time, so
     * new values apply at once to taps. The credit layout chosen from creditflag in convert
     * changes only when a row is bound again.
     */
    public void setItemCustomerData(String customerXpartsId, String customerName,
                                                String customerPhone, String totalBalance, int creditflag) {
        this.customerXpartsId = customerXpartsId;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.totalBalance = totalBalance;
        this.creditflag = creditflag;
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskDetailsBean item) {
        // The whole binding is wrapped so a failure in one row falls into the catch below instead
        // of ending the list's layout pass.
        try {
            LinearLayout llItemType1 = helper.getView(R.id.llItenType1);
            LinearLayout llItemType1Detail = helper.getView(R.id.llItenDetailType1);
            TextView tvName1 = helper.getView(R.id.tvName1);
            TextView tvValue1 = helper.getView(R.id.tvValue1);

            TextView tvName2 = helper.getView(R.id.tvName2);
            TextView tvValue2 = helper.getView(R.id.tvValue2);
            TextView tvName3 = helper.getView(R.id.tvName3);
            TextView tvValue3 = helper.getView(R.id.tvValue3);
            TextView tvItemDetailBtn = helper.getView(R.id.tvItenDetailBtn);


            LinearLayout llShouxinEdu = helper.getView(R.id.llShouxinEdu);
            TextView tvShouxinEduKeyName = helper.getView(R.id.tvShouxinEduKeyName);
            TextView tvShouxinEduValue = helper.getView(R.id.tvShouxinEduValue);
            TextView tvShouxinEduBtn = helper.getView(R.id.tvShouxinEduBtn);

            // Captured for the listeners. customerId1 below comes from the same getter.
            String customerId = item.getCustomerid();
            String BillTypeCode = item.getBilltype();
            // A row with an empty risktype uses the constructor's code, and this per-row value
            // drives both the layout and the click handlers.
            String riskTypeCode = !TextUtils.isEmpty(item.getRisktype()) ? item.getRisktype() : this.riskTypeCode;
            String amt = item.getAmt();
            String creditamt = item.getCreditamt();
            String counts = item.getCounts();
            String customercount = item.getCustomercount();

            // Every text starts empty, so a branch that leaves a value unset writes an empty
            // string and clears text left over from the row this reused view showed before.
            String btnName = "";
            String name1 = "";
            String value1 = "";
            String name2 = "";
            String value2 = "";
            String name3 = "";
            String value3 = "";

            // With a blank code this block is skipped, so texts, visibility and styles stay as the
            // reused view last had them. The listeners below are still attached.
            if (StringUtils.isNotBlank(riskTypeCode)) {
                // Shown again on every bind because the SXSK over-limit branch hides them and
                // views are reused across rows.
                MyViewHelper.visible(tvName3);
                MyViewHelper.visible(tvValue3);
                if (riskTypeCode.equals(RiskType.YQFX.getCode())) {
                    //逾期风险
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "金额：";
                    value2 = "￥" + amt;
                    name3 = "单数：";
                    value3 = counts;
                    btnName = "去收款";
                } else if (riskTypeCode.equals(RiskType.SXSK.getCode())) {
                    //授信风险
                    MyViewHelper.visible(llShouxinEdu);

                    // No credit limit: llItemType1 is hidden, so name2 and value2 are set but not
                    // seen. btnName is empty, so a tap on the detail button matches no branch of
                    // its listener.
                    if (creditflag == 0) {
                        MyViewHelper.gone(llItemType1);
                        MyTextUtils.setText(tvShouxinEduKeyName, "授信额度：");
                        MyTextUtils.setText(tvShouxinEduValue, "未设置授信额度");
                        MyTextUtils.setText(tvShouxinEduBtn, "设置授信额度");
                        tvShouxinEduValue.setTextColor(Color.parseColor("#20242E"));

                        name2 = "金额：";
                        value2 = "￥" + amt;
                        name3 = "单数：";
                        value3 = "";
                        btnName = "";
                    } else {
                        // Over limit: amt is shown as the excess, creditamt as the limit in red,
                        // and the 单数 pair is hidden.
                        MyViewHelper.visible(llItemType1);
                        MyViewHelper.gone(llItemType1Detail);
                        name2 = "授信超额：";
                        value2 = "￥" + amt;
                        name3 = "单数：";
                        value3 = "";
                        MyViewHelper.gone(tvName3);
                        MyViewHelper.gone(tvValue3);

                        MyTextUtils.setText(tvShouxinEduKeyName, "授信额度：");
                        MyTextUtils.setText(tvShouxinEduValue, "￥" + creditamt);
                        MyTextUtils.setText(tvShouxinEduBtn, "修改授信额度");
                        tvShouxinEduValue.setTextColor(Color.parseColor("#FF6666"));

                        btnName = "去收款";
                    }
                } else if (riskTypeCode.equals(RiskType.HZFX.getCode())) {
                    //坏账风险
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "金额：";
                    value2 = "￥" + amt;
                    name3 = "单数：";
                    value3 = counts;
                    btnName = "去收款";
                } else if (riskTypeCode.equals(RiskType.YLFX.getCode())) {
                    //遗漏风险
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.visible(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    // The title comes from the bill type and the value beside it is hidden. Only
                    // this branch and DSPL show llItemType1Detail.
                    String ivTitle = CloudFinanceHelper.getTitleByBillType(BillTypeCode);
                    MyTextUtils.setText(tvName1, ivTitle);
                    MyViewHelper.gone(tvValue1);
                    name2 = "金额：";
                    value2 = "￥" + amt;
                    name3 = "单数：";
                    value3 = counts;
                    btnName = "去处理";
//收款单特殊处理，显示去审核
                    if (BillTypeCode.equals(BillType.BILL_AG.getCode())) {
                        btnName = "去审核";
                    }
                } else if (riskTypeCode.equals(RiskType.DSPL.getCode())) {
                    //待收破零
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.visible(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    // DSPL moves the amount into the first pair and shifts counts and customers
                    // down. For example amt "1200", counts "3" and customercount "2" show "￥1200",
                    // "3单" and "2家".
                    MyTextUtils.setText(tvName1, "金额：");
                    MyViewHelper.visible(tvValue1);
                    MyTextUtils.setText(tvValue1, "￥" + amt);

                    name2 = "单数：";
                    value2 = counts + "单";
                    name3 = "客户数：";
                    value3 = customercount + "家";
                    btnName = "去收款";
                } else if (riskTypeCode.equals(RiskType.SWFX.getCode())) {
                    //税务风险
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "待开票：";
                    value2 = "￥" + amt;
                    name3 = "单数：";
                    // Tax risk counts bills through getBillcount, not getCounts.
                    value3 = item.getBillcount() + "单";
                    btnName = "去开票";
                } else if (riskTypeCode.equals(RiskType.QZFX.getCode())) {
                    //欺诈风险
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "差额：";
                    value2 = "￥" + amt;
                    name3 = "单数：";
                    value3 = counts + "单";
                    btnName = "去处理";
                } else if (riskTypeCode.equals(RiskType.CZSW.getCode())) {
                    //操作失误
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "修改次数：";
                    // Operation errors show the edit count through getLogcount instead of an
                    // amount.
                    value2 = item.getLogcount() + "次";
                    name3 = "单数：";
                    value3 = item.getBillcount() + "单";
                    btnName = "去处理";
                } else if (riskTypeCode.equals(RiskType.DGRZH.getCode())) {
                    //多个软件账号
                    MyViewHelper.visible(llItemType1);
                    MyViewHelper.gone(llItemType1Detail);
                    MyViewHelper.gone(llShouxinEdu);

                    name2 = "总余额：";
                    // The total balance comes from getBalanceamt and the account count from
                    // getAccountcount, not from amt or counts.
                    value2 = "￥" + item.getBalanceamt();
                    name3 = "账户数：";
                    value3 = item.getAccountcount() + "个";
                    btnName = "去管理";
                } else {
                    // For an unknown risk type only the labels are set. Values and button text
                    // stay empty, and only the 单数 pair shown above changes visibility.
                    name2 = "金额：";
                    name3 = "单数：";
                }
                // Written after the branches for every non-blank type, including the no-limit SXSK
                // case whose first layout is hidden.
                MyTextUtils.setText(tvName2, name2);
                MyTextUtils.setText(tvValue2, value2);
                MyTextUtils.setText(tvName3, name3);
                MyTextUtils.setText(tvValue3, value3);
                MyTextUtils.setText(tvItemDetailBtn, btnName);

                // Style is set on every bind so a reused view does not keep the style of a
                // previous risk type. DSPL gets a normal grey label, CZSW gets bold dark text, and
                // every other type gets a bold label with a red value.
                if (riskTypeCode.equals(RiskType.DSPL.getCode())) {
                    MyViewHelper.setTextStyle(tvName2, Typeface.NORMAL);
                    tvName2.setTextColor(Color.parseColor("#86888B"));
                    MyViewHelper.setTextStyle(tvValue2, Typeface.NORMAL);
                    tvValue2.setTextColor(Color.parseColor("#20242E"));
                } else if (riskTypeCode.equals(RiskType.CZSW.getCode())) {
                    MyViewHelper.setTextStyle(tvName2, Typeface.BOLD);
                    tvName2.setTextColor(Color.parseColor("#20242E"));
                    MyViewHelper.setTextStyle(tvValue2, Typeface.BOLD);
                    tvValue2.setTextColor(Color.parseColor("#20242E"));
                } else {
                    MyViewHelper.setTextStyle(tvName2, Typeface.BOLD);
                    tvName2.setTextColor(Color.parseColor("#20242E"));
                    MyViewHelper.setTextStyle(tvValue2, Typeface.BOLD);
                    tvValue2.setTextColor(Color.parseColor("#FF6666"));
                }
            }
            String customerId1 = item.getCustomerid();
            // The listener uses this row's riskTypeCode, and reads creditflag and the customer
            // fields when tapped, not when bound, so it sees their values at that moment. It runs
            // outside the surrounding try, so an exception thrown while handling a click is not
            // caught by it.
            tvItemDetailBtn.setOnClickListener(v -> {
                // A fast repeat tap is ignored, but the tracking call at the end still runs for
                // it.
                if (!MySystemUtils.isSmallFastClick()) {

                    // Dispatch compares the shown text with the btnName strings set above, so
                    // renaming a label means changing the matching comparison here. "去收款" matches
                    // whatever the risk type, which covers YQFX, SXSK over limit, HZFX and DSPL.
                    String btnNameString = tvItemDetailBtn.getText().toString();
                    if (btnNameString.equals("去收款")) {//逾期风险，授信风险，坏账，待收破零
                        //去收款
                        //点击去收款，跳转到对应客户的详情的欠款情况页面
                        CustomerWLZctivity.openActivity((Activity) getContext(),
                                customerId,
                                customerXpartsId,
                                riskTypeCode,
                                customerName,
                                customerPhone,
                                totalBalance,
                                0);
                    } else if (btnNameString.equals("去审核") && riskTypeCode.equals(RiskType.YLFX.getCode())) {//去审核
                        //去审核-跳转到对应客户的详情的欠款情况页面
                        CustomerWLZctivity.openActivity((Activity) getContext(),
                                customerId,
                                customerXpartsId,
                                riskTypeCode,
                                customerName,
                                customerPhone,
                                totalBalance,
                                2);
                    } else if (btnNameString.equals("去处理") && riskTypeCode.equals(RiskType.YLFX.getCode())) {//去处理

                        //遗漏风险，去处理，跳转到对应的单据列表中
                        if (BillTypeCode.equals(BillType.BILL_SS.getCode())) {//销售订单
                            Intent intent = new Intent();
                            // The same MarkActivity is opened for both SS and SO. Only this flag
                            // differs between them.
                            intent.putExtra("isShowSalesList", true);
                            intent.putExtra("customer_id", customerId1);
                            intent.putExtra("startTime", item.getBeginDate());
                            intent.putExtra("endTime", item.getEndDate());
                            intent.putExtra("stc_is_search", "1");
                            MyAppUtils.startActivityDataWithIntent((Activity) getContext(), MarkActivity.class, intent);
                        } else if (BillTypeCode.equals(BillType.BILL_SO.getCode())) {//手推车
                            Intent intent = new Intent();
                            intent.putExtra("isShowSalesList", false);
                            intent.putExtra("customer_id", customerId1);
                            intent.putExtra("startTime", item.getBeginDate());
                            intent.putExtra("endTime", item.getEndDate());
                            intent.putExtra("stc_is_search", "1");
                            MyAppUtils.startActivityDataWithIntent((Activity) getContext(), MarkActivity.class, intent);
                        } else if (BillTypeCode.equals(BillType.BILL_ST.getCode())) {//销售退货
                            Intent intent = new Intent();
                            intent.putExtra("customer_id", customerId1);
                            intent.putExtra("startTime", item.getBeginDate());
                            intent.putExtra("endTime", item.getEndDate());

                            MyAppUtils.startActivityDataWithIntent((Activity) getContext(), SaleReturnListActivity.class, intent);
                        }
                    } else if (btnNameString.equals("去开票") && riskTypeCode.equals(RiskType.SWFX.getCode())) {//去开票
                        //去开票-跳转到开票页面
                        RiskTaxDetailActivity.openActivity((Activity) getContext(),
                                customerId1,
                                customerXpartsId,
                                riskTypeCode,
                                customerName,
                                customerPhone,
                                item.getAmt(), 0);
                    } else if (btnNameString.equals("去处理") && riskTypeCode.equals(RiskType.QZFX.getCode())) {//去处理
                        //去处理-跳转到欺诈风险
                        RiskFraudDetailActivity.openActivity(mActivity, customerId1);
                    } else if (btnNameString.equals("去处理") && riskTypeCode.equals(RiskType.CZSW.getCode())) {//去处理
                        //去处理-跳转到操作失误
                        RiskOperErrorDetailActivity.openActivity(mActivity, customerId1);
                    } else if (btnNameString.equals("去管理") && riskTypeCode.equals(RiskType.DGRZH.getCode())) {//去管理
                        //去管理-跳转到多个软件账号
                        RiskMultAccountDetailActivity.openActivity(mActivity, item.getAccounttype());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Attached for every row, but it acts only for SXSK rows, the only type that shows
            // llShouxinEdu. Because creditflag is read at tap time, 0 sends event 1 and any other
            // value sends event 2.
            tvShouxinEduBtn.setOnClickListener(view -> {//左侧授信额度的按钮点击事件
                if (!MySystemUtils.isSmallFastClick()) {
                    if (riskTypeCode.equals(RiskType.SXSK.getCode())) {
                        //授信风险，左侧
                        if (mActivity != null) {
                            if (creditflag == 0) {
                                //未授信
                                mActivity.showNoticeEvent(1);
                            } else {
                                //授信失控，修改授信额度
                                mActivity.showNoticeEvent(2);
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } catch (Exception e) {
            // Clears listeners on this holder, so a row that failed while binding does not keep
            // the listeners of the row previously bound to it.
            helper.getView(R.id.tvItenDetailBtn).setOnClickListener(null);
            helper.getView(R.id.tvShouxinEduBtn).setOnClickListener(null);
            HttpHelper.showLogByTryCatch(e, "RiskTaskCenterDetailAdapter convert()");
        }
    }
}
