/*
 * Binds risk-task entities into a multi-type list, where each entity's item type picks one of two
 * row layouts and a matching binding method. The constructor registers the type-to-layout pairs.
 * Later, convert routes each row by the same type codes. Type 1 goes to setAllRiskTask and type 2
 * to setCommonRiskTask; rows of any other type match no case, and only the registered layouts are
 * ever used.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;

import java.util.List;

/**
 * @Description: 风险任务中心多类型适配器
 */
public class RiskTaskCenterMultiItemAdapter extends BaseMultiItemQuickAdapter<RiskTaskEntity, BaseViewHolder> {

    /**
     * The data list goes straight to the base adapter, which takes each row's layout from the
     * entity's getItemType value.
     */
    public RiskTaskCenterMultiItemAdapter(List<RiskTaskEntity> data) {
        super(data);
        // Type codes 1 and 2 here must match the case labels in convert; a new type needs both a
        // layout entry here and a case there.
        addItemType(1, R.layout.item_risk_task_detail_list);
        addItemType(2, R.layout.item_risk_task_center_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskTaskEntity bean) {
        // The same holder may be reused for another row of the same type, so each branch must set
        // every view state it relies on.
        switch (bean.getItemType()) {
            case 1:
                setAllRiskTask(helper);
                break;
            case 2:
                setCommonRiskTask(helper);
                break;
        }
    }

    /**
     * 全部风险任务列表
     */
    private void setAllRiskTask(BaseViewHolder helper) {
    }

    /**
     * 设置常规风险任务列表
     */
    private void setCommonRiskTask(BaseViewHolder helper) {
        // Any exception thrown while looking up views is caught, printed and logged, so binding
        // this row cannot throw out of convert and stop the list from drawing.
        try {
            ImageView ivLogo = helper.getView(R.id.ivLogo);
            // This id comes from the library module's R class, not the app's, so that layout must
            // still contain a view with this id.
            TextView tvCustomerName = helper.getView(com.mj_library.R.id.tvCustomerName);
            LinearLayout llCommonLayout = helper.getView(R.id.llCommonLayout);
            TextView tvJineMingcheng = helper.getView(R.id.tvJineMingcheng);
            TextView tvJine = helper.getView(R.id.tvJine);
            TextView tvDanshuMingcheng = helper.getView(R.id.tvDanshuMingcheng);
            TextView tvDanshu = helper.getView(R.id.tvDanshu);
            TextView tvToPaymentBtn = helper.getView(R.id.tvToPaymentBtn);
            TextView tvEduMingcheng = helper.getView(R.id.tvEduMingcheng);
            TextView tvEdu = helper.getView(R.id.tvEdu);
            TextView tvQiankuan = helper.getView(R.id.tvQiankuan);
            TextView tvCreditLineSetOrUpdateBtn = helper.getView(R.id.tvCreditLineSetOrUpdateBtn);
            LinearLayout llSXSKLayout = helper.getView(R.id.llSXSKLayout);
            TextView tvSXSKEduMingcheng = helper.getView(R.id.tvSXSKEduMingcheng);
            TextView tvSXSKEdu = helper.getView(R.id.tvSXSKEdu);
            TextView tvSXSKCreditLineSetOrUpdateBtn = helper.getView(R.id.tvSXSKCreditLineSetOrUpdateBtn);
            TextView tvSXSKJineMingcheng = helper.getView(R.id.tvSXSKJineMingcheng);
            TextView tvSXSKJine = helper.getView(R.id.tvSXSKJine);
            TextView tvSXSKDanshuMingcheng = helper.getView(R.id.tvSXSKDanshuMingcheng);
            TextView tvSXSKDanshu = helper.getView(R.id.tvSXSKDanshu);
            TextView tvSXSKToPaymentBtn = helper.getView(R.id.tvSXSKToPaymentBtn);
            TextView tvCheckResultStatusTips = helper.getView(R.id.tvCheckResultStatusTips);
        } catch (Exception e) {
            // The stack trace goes to standard error, and the exception text also goes through the
            // app's own logger.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
