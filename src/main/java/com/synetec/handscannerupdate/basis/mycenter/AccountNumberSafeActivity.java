/*
 * Shows the account and security menu; apart from back, its only action is the account row, which
 * opens the cancellation screen.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 账号与安全
 */

public class AccountNumberSafeActivity extends BaseActivity{


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_account_number_safe);
        ButterKnife.bind(this);

        initView();
    }
    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initView(){
        tvTitle.setText("账号与安全");
    }

    /**
     * The two ids come from different R classes and the switch matches them by value; every click
     * reaches the tracking call after the switch.
     */
    @OnClick({R.id.rl_back, com.synetec.handscanner.R.id.lr_account_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case com.synetec.handscanner.R.id.lr_account_number:
                MyAppUtils.startActivity(mActivity,AccountNumberLogOutActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
