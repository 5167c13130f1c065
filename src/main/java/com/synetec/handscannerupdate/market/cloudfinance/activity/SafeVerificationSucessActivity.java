/*
 * Shows a read-only summary of a submitted withdrawal from the "CloudFinanceBean" extra: merchant
 * name, bank, account title, the two amounts, the remark and the current time. Both the back area
 * and the bottom button only finish the activity.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SafeVerificationSucessActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.synetec.handscanner.R.id.tv_bankCard)
    TextView tvBankCard;
    @BindView(com.synetec.handscanner.R.id.tv_man)
    TextView tvMan;
    @BindView(com.synetec.handscanner.R.id.tv_money)
    TextView tvMoney;
    @BindView(com.synetec.handscanner.R.id.tv_handMoney)
    TextView tvHandMoney;
    @BindView(com.synetec.handscanner.R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    CloudFinanceWithdrawListBean cloudFinanceWithdrawListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from com.synetec.handscanner.R, while several view ids come from
        // com.mj_library.R. Each id must exist in this layout for binding to succeed.
        setContentView(com.synetec.handscanner.R.layout.activity_safe_verification_sucess);
        ButterKnife.bind(this);
        // Must be present, because initData reads its fields without a null check.
        cloudFinanceWithdrawListBean = (CloudFinanceWithdrawListBean) getIntent().getSerializableExtra("CloudFinanceBean");
        tvTitle.setText("提交成功");
        tvSure.setText("返回");
        rlBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        initData();
    }

    @Override
    protected void isImmersionBarEnabled(boolean openForQuality, boolean isFullStatus, View appbarView) {
        // Ignores its arguments and always passes true, true and no app bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sure:
                finish();
                break;
        }
        // Records the click for analytics after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initData(){
        tvName.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.MERCHANT_NAME));
        tvBankCard.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.BANKNAME));
        tvMan.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.ACCOUNT_TITLE));
        // The currency sign is prepended before parseEmpty is called, so the text passed in is
        // never empty.
        tvMoney.setText(StringUtil.parseEmpty("￥"+cloudFinanceWithdrawListBean.withdrawMoney));
        tvHandMoney.setText(StringUtil.parseEmpty("￥"+cloudFinanceWithdrawListBean.drawbackMoney));
        // The time shown is taken from MyTimeUtils when the screen is built, not from the bean.
        tvTime.setText(MyTimeUtils.getTime1SS());
        tvRemark.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.remark));
    }
}
