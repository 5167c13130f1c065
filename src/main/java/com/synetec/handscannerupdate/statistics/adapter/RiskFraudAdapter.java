/*
 * Binds fraud-risk bills to list rows. Each row shows the bill number, bill date, creator and
 * formatted amount, followed by a nested list of the bill's changed products. The nested list uses
 * RiskFraudDetailLogAdapter with the same activity, which that adapter uses to load product
 * images.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskFraudBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskFraudDetailLogBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskFraudDetailActivity;

import java.util.List;

/**
 * 外层列表
 */
public class RiskFraudAdapter extends BaseQuickAdapter<RiskFraudBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Passed to each nested adapter and used when setting the nested list's layout manager.
     */
    private RiskFraudDetailActivity mActivity;

    public RiskFraudAdapter(RiskFraudDetailActivity mActivity, List<RiskFraudBean> data) {
        super(R.layout.item_risk_fraud_detail, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder holder, RiskFraudBean riskFraudBean) {
        try {
            TextView tvBillNo = holder.getView(R.id.tvBillNo);
            TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
            RecyclerView rvRiskDetailLogList = holder.getView(R.id.rvRiskDetailLogList);
            TextView tvDiffPrice = holder.getView(R.id.tvDiffPrice);
            TextView tvOperator = holder.getView(R.id.tvOperator);

            MyTextUtils.setText(tvBillNo, riskFraudBean.getDocno());
            MyTextUtils.setText(tvCreateTime, riskFraudBean.getBilldate());
            MyTextUtils.setText(tvOperator, riskFraudBean.getCreatename());
            MyTextUtils.setText(tvDiffPrice, MyStringUtils.getMoneyStr(riskFraudBean.getAmt()));

            List<RiskFraudDetailLogBean> proddetails = riskFraudBean.getProddetails();

            // The nested list gets a new adapter on every bind so it shows this bill's products.
            // It is cleared when proddetails is null.
            if (proddetails != null) {
                // The layout manager is set again on every bind, including for recycled rows,
                // before the new adapter is attached.
                ComMethodHelper.setRvLayoutManager(mActivity, rvRiskDetailLogList);

                RiskFraudDetailLogAdapter riskFraudDetailLogAdapter = new RiskFraudDetailLogAdapter(mActivity, proddetails);
                rvRiskDetailLogList.setAdapter(riskFraudDetailLogAdapter);
            } else {
                // Without this, a recycled row would keep showing the products of the bill it held
                // before.
                rvRiskDetailLogList.setAdapter(null);
            }

        } catch (Exception e) {
            // Binding errors are printed and logged, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

}
