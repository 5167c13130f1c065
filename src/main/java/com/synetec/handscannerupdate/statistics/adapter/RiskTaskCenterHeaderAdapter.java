/*
 * Binds the summary header rows of the risk task center. The title and first label depend on the
 * risk type: for credit risk also on the row's creditflag and optional creditflagName, and for
 * missing-bill risk on the bill type. The formatted amount and customer count are then filled in,
 * and for every type but credit risk the bill count. Any exception is printed and logged.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.BillType;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterHeaderBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述：风险任务中心详情头部的adapter
 */
public class RiskTaskCenterHeaderAdapter extends BaseQuickAdapter<RiskTaskCenterHeaderBean, BaseViewHolder> implements LoadMoreModule {


    public RiskTaskCenterHeaderAdapter(List<RiskTaskCenterHeaderBean> listBeans) {
        super(R.layout.item_risk_task_center_header, listBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, RiskTaskCenterHeaderBean item) {
        // The title view's id is taken from the com.mj_library R class, while every other id comes
        // from the app's R.
        TextView tvTitle = helper.getView(com.mj_library.R.id.tvTitle);
        TextView tvKeyName1 = helper.getView(R.id.tvkeyName1);
        TextView tvValue1 = helper.getView(R.id.tvValue1);
        LinearLayout llView2 = helper.getView(R.id.llView2);
        TextView tvKeyName2 = helper.getView(R.id.tvkeyName2);
        TextView tvValue2 = helper.getView(R.id.tvValue2);
        TextView tvKeyName3 = helper.getView(R.id.tvkeyName3);
        TextView tvValue3 = helper.getView(R.id.tvValue3);

        try {
            String riskTypeCode = item.getRiskType();
            // Risk types other than the four handled here set no title or first label, so a reused
            // view keeps its old ones.
            if (StringUtils.isNotBlank(riskTypeCode)) {
                if (riskTypeCode.equals(RiskType.YQFX.getCode())) {
                    //逾期风险
                    MyTextUtils.setText(tvTitle, "逾期总计");
                    MyTextUtils.setText(tvKeyName1, "总金额：");
                } else if (riskTypeCode.equals(RiskType.SXSK.getCode())) {
                    //授信风险
                    if (item.getCreditflag() == 0) {
                        //未授信
                        if (TextUtils.isEmpty(item.getCreditflagName())) {
                            MyTextUtils.setText(tvTitle, "未授信总计");
                        } else {
                            MyTextUtils.setText(tvTitle, item.getCreditflagName());
                        }
                        //未授信时显示总欠款
                        MyTextUtils.setText(tvKeyName1, "总欠款：");
                    } else {
                        //超出授信额度
                        if (TextUtils.isEmpty(item.getCreditflagName())) {
                            MyTextUtils.setText(tvTitle, "授信失控总计");
                        } else {
                            MyTextUtils.setText(tvTitle, item.getCreditflagName());
                        }

                        MyTextUtils.setText(tvKeyName1, "总超额：");
                    }
                } else if (riskTypeCode.equals(RiskType.HZFX.getCode())) {
                    //坏账风险
                    MyTextUtils.setText(tvTitle, "坏账总计");
                    MyTextUtils.setText(tvKeyName1, "总金额：");
                } else if (riskTypeCode.equals(RiskType.YLFX.getCode())) {
                    //遗漏风险
                    String title = "";
                    MyTextUtils.setText(tvKeyName1, "总余额：");
                    String billType = item.getBillType();

                    // billType is dereferenced without a check. A null bill type throws into the
                    // catch before the amount and counts are set.
                    if (billType.equals(BillType.BILL_DN.getCode())) {//财务对账单
                        title = "遗漏对账单合计";
                    } else if (billType.equals(BillType.BILL_AG.getCode()))//财务收款单
                    {
                        title = "遗漏收款单合计";
                    } else if (billType.equals(BillType.BILL_AM.getCode()))//财务作业单
                    {
                        title = "遗漏作业单合计";
                    } else if (billType.equals(BillType.BILL_AR.getCode())) //应收款
                    {
                        title = "遗漏应收款单合计";
                    } else if (billType.equals(BillType.BILL_AT.getCode())) //预付款
                    {
                        title = "遗漏预付款单合计";
                    } else if (billType.equals(BillType.BILL_AP.getCode())) //预收款
                    {
                        title = "遗漏预收款单合计";
                    } else if (billType.equals(BillType.BILL_SS.getCode())) //销售单
                    {
                        title = "遗漏销售单合计";
                    } else if (billType.equals(BillType.BILL_SO.getCode())) //手推车
                    {
                        title = "遗漏手推车合计";
                    } else if (billType.equals(BillType.BILL_SQ.getCode())) //报价单
                    {
                        title = "遗漏报价单合计";
                    } else if (billType.equals(BillType.BILL_ST.getCode())) //销售退货
                    {
                        title = "遗漏退货单合计";
                    } else if (billType.equals(BillType.BILL_SL.getCode())) //出库单
                    {
                        title = "遗漏出库单合计";
                    } else if (billType.equals(BillType.BILL_SK.getCode())) //销售调整单
                    {
                        title = "遗漏调整单合计";
                    } else if (billType.equals(BillType.BILL_PP.getCode())) //采购入库单
                    {
                        title = "遗漏采购入库单合计";
                    } else if (billType.equals(BillType.BILL_PT.getCode())) //采购退货单
                    {
                        title = "遗漏采购退货单合计";
                    } else if (billType.equals(BillType.BILL_DS.getCode())) //采购调价单
                    {
                        title = "遗漏采购调价单合计";
                    } else//其他情况
                    {
                        // Any bill type not listed above gets the generic title.
                        title = "遗漏总计";
                    }
                    MyTextUtils.setText(tvTitle, title);
                }
            }
            // The amount is always formatted through MyNumberUtils, whatever the risk type, once
            // the title step succeeds.
            MyTextUtils.setText(tvValue1, MyNumberUtils.formatNumberWithUnit(item.getAmt()));

            MyTextUtils.setText(tvKeyName3, "客户数：");
            MyTextUtils.setText(tvValue3, item.getCustomerCount() + "家");

            // This check runs outside the blank test above. A null risk type throws here after the
            // amount and customer count are set, so llView2 keeps its last state.
            if (riskTypeCode.equals(RiskType.SXSK.getCode())) {
                //授信风险-中间的单数不显示
                MyViewHelper.gone(llView2);
            } else {
                // Made visible again because an earlier SXSK header may have hidden this reused
                // view.
                MyViewHelper.visible(llView2);

                MyTextUtils.setText(tvKeyName2, "总单数：");
                MyTextUtils.setText(tvValue2, item.getBillCount() + "单");
            }

        } catch (Exception e) {
            // Errors are printed and logged only, so any views not yet set keep their previous
            // content.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
