/*
 * Binds each RiskOperErrorBean into an item_risk_oper_error_detail row with document number, audit
 * date, modification count and creator. Inside each row it nests a RiskOperErrorDetailLogAdapter
 * list built from that bean's riskdetails. The owning RiskOperErrorDetailActivity is passed both
 * to the layout-manager helper and to the nested adapter, so the two lists share it as context.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskOperErrorBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskOperErrorDetLogBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskOperErrorDetailActivity;

import java.util.List;

public class RiskOperErrorAdapter extends BaseQuickAdapter<RiskOperErrorBean, BaseViewHolder> implements LoadMoreModule {

    private RiskOperErrorDetailActivity mActivity;

    public RiskOperErrorAdapter(RiskOperErrorDetailActivity activity, List<RiskOperErrorBean> menusBean) {
        super(R.layout.item_risk_oper_error_detail, menusBean);
        this.mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RiskOperErrorBean mBean) {
        try {
            TextView tvORBillNo = helper.getView(R.id.tvORBillNo);//单据号
            TextView tvORCreateTime = helper.getView(R.id.tvORCreateTime);//创建时间
            RecyclerView rvRiskDetailLogList=helper.getView(R.id.rvRiskDetailLogList);//修改记录列表
            TextView tvModifyNum = helper.getView(R.id.tvModifyNum);//修改次数
            TextView tvOperator = helper.getView(R.id.tvOperator);//操作人

            MyTextUtils.setText(tvORBillNo, mBean.getDocno());
            MyTextUtils.setText(tvORCreateTime, mBean.getAuditdate());
            // The count gets the counter suffix 次, so a logcount of 3 displays as "3次".
            MyTextUtils.setText(tvModifyNum, mBean.getLogcount() + "次");
            MyTextUtils.setText(tvOperator, mBean.getCreatername());

            List<RiskOperErrorDetLogBean> riskdetails=mBean.getRiskdetails();
            // With no log list, the nested list is cleared.
            if(riskdetails!=null){
                // The layout manager is applied before the adapter because a RecyclerView without
                // one lays out nothing. A fresh nested adapter is built on every bind, so a
                // recycled row never keeps another bean's log entries.
                ComMethodHelper.setRvLayoutManager(mActivity,rvRiskDetailLogList);
                RiskOperErrorDetailLogAdapter adapter=new RiskOperErrorDetailLogAdapter(mActivity,riskdetails);
                rvRiskDetailLogList.setAdapter(adapter);
            } else {
                rvRiskDetailLogList.setAdapter(null);
            }

        } catch (Exception e) {
            // Exceptions are printed and logged so one bad bean does not crash the list. Views not
            // reached before the failure keep the recycled holder's old contents.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
