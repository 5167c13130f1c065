/*
 * Binds one modification log entry per row of the nested list that RiskOperErrorAdapter places
 * inside each operation-error item, showing its edit date and content.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskOperErrorDetLogBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskOperErrorDetailActivity;

import java.util.List;

public class RiskOperErrorDetailLogAdapter extends BaseQuickAdapter<RiskOperErrorDetLogBean, BaseViewHolder> {

    private RiskOperErrorDetailActivity mActivity;

    public RiskOperErrorDetailLogAdapter(RiskOperErrorDetailActivity activity, List<RiskOperErrorDetLogBean> menusBean) {
        super(R.layout.item_risk_oper_error_detail_logs, menusBean);
        this.mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RiskOperErrorDetLogBean mBean) {
        TextView tvLogTime = helper.getView(R.id.tvLogTime);//修改时间
        TextView tvLogContent = helper.getView(R.id.tvLogContent);//修改内容

        MyTextUtils.setText(tvLogTime, mBean.getEditdate());
        MyTextUtils.setText(tvLogContent, mBean.getContent());
    }
}
