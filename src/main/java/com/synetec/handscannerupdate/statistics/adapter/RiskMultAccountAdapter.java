/*
 * Binds each RiskMultAccountBean into an item_risk_mult_account_detail row, showing the account
 * name, a state switch and a formatted balance. BaseQuickAdapter calls convert once per bound row,
 * and implementing LoadMoreModule lets the library's load-more module run on this list.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskMultAccountBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskMultAccountDetailActivity;

import java.util.List;

public class RiskMultAccountAdapter extends BaseQuickAdapter<RiskMultAccountBean, BaseViewHolder> implements LoadMoreModule {

    private RiskMultAccountDetailActivity mActivity;

    public RiskMultAccountAdapter(RiskMultAccountDetailActivity activity, List<RiskMultAccountBean> menusBean) {
        super(R.layout.item_risk_mult_account_detail, menusBean);
        this.mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RiskMultAccountBean mBean) {
        try {
            TextView tvAccountName = helper.getView(R.id.tvAccountName);//账户名称
            SwitchButton sbtnState = helper.getView(R.id.sbtnState);//状态
            TextView tvDiffPrice = helper.getView(R.id.tvDiffPrice);//差额

            MyTextUtils.setText(tvAccountName, mBean.getName());
            // The switch is on only when isdelete is exactly 0; any other value, for example 1,
            // shows it off.
            sbtnState.setChecked(mBean.getIsdelete()==0);

            // String concatenation turns the balance into text whatever its type, so getMoneyStr
            // always receives a String to format.
            String balanceamt=mBean.getBalanceamt()+"";
            MyTextUtils.setText(tvDiffPrice, MyStringUtils.getMoneyStr(balanceamt));

        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
