/*
 * Loads the user's balance figures through CloudFinanceModel and shows them as yuan amounts, with
 * buttons that lead to the transaction list and the withdrawal list. onCreate binds the views,
 * creates the model and wires the click targets before the first getBalanceInfo call. onResume
 * requests the figures again, so returning from another screen shows fresh numbers; on first
 * launch both run, which gives two requests. The callback either fills the three amount fields and
 * the deposit notice, or resets the amounts to ￥0 on failure.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows the account balance and links to the trade records and withdrawal pages.
 */
public class MyAccountBalanceUpdateActivity extends BaseActivity implements View.OnClickListener {



    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(com.synetec.handscanner.R.id.tv_bill)
    TextView tvBill;
    @BindView(com.synetec.handscanner.R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(com.synetec.handscanner.R.id.tv_settle)
    TextView tvSettle;
    @BindView(com.synetec.handscanner.R.id.tv_withdrawMessage)
    TextView tvWithdrawMessage;
    @BindView(com.synetec.handscanner.R.id.tv_dealRunning)
    TextView tvDealRunning;
    /**
     * Created in onCreate; getBalanceInfo must not run before that.
     */
    CloudFinanceModel cloudFinanceModel;

    @Override
    protected void isImmersionBarEnabled(boolean isBar, boolean fitSystem, View barView) {
        // Ignores the arguments passed in and always enables the immersive bar with system-window
        // fitting and no bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_my_account_balance_update);
        ButterKnife.bind(this);
        // Must come before the getBalanceInfo call below, which uses this model.
        cloudFinanceModel=new CloudFinanceModel();
        tvTitle.setText("账户余额");
        tvSure.setText("去提现");
        tvSure.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(this);
        tvDealRunning.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        getBalanceInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        getBalanceInfo();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == com.synetec.handscanner.R.id.tv_dealRunning) {
            MyAppUtils.startActivity(MyAccountBalanceUpdateActivity.this, RunningAccountListActivity.class);
        } else if (id == R.id.tv_sure) {
            MyAppUtils.startActivity(MyAccountBalanceUpdateActivity.this, CloudFinanceWithdrawListActivity.class);
        }
        // Reports every click to the analytics SDK, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void getBalanceInfo() {
        cloudFinanceModel.getBalanceInfo(MyAccountBalanceUpdateActivity.this, new ImmediatelyCloudFinanceWithdrawCallback.IBalanceInfoCallback() {
            @Override
            public void getBalanceData(ChangeBankBean bankBean) {
                // A null bean leaves the previously shown text unchanged.
                if (bankBean!= null) {
                    // Only balance goes through parseEmptyNumber; the other amounts are appended
                    // to the currency sign directly.
                    tvBill.setText("￥" + StringUtil.parseEmptyNumber(bankBean.balance));
                    tvWithdraw.setText("￥" + bankBean.can_withdraw_money);
                    tvSettle.setText("￥" + bankBean.on_cloud_money);
                    // The notice shows only when lock_money parses to a positive number: "50"
                    // shows it and "0" hides it. Its text is set either way.
                    if (MyIntegerUtils.parseDouble(bankBean.lock_money) <= 0) {
                        tvWithdrawMessage.setVisibility(View.GONE);
                    } else {
                        tvWithdrawMessage.setVisibility(View.VISIBLE);
                    }
                    tvWithdrawMessage.setText("其中￥" + bankBean.lock_money + "为保证金");
                }
            }

            @Override
            public void failue() {
                tvWithdrawMessage.setVisibility(View.GONE);
                tvBill.setText("￥0");
                tvWithdraw.setText("￥0");
                tvSettle.setText("￥0");
            }
        });


    }


}
