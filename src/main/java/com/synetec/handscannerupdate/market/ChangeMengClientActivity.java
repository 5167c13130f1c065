/*
 * Shows a screen from the activity_u_changgemengclient layout whose only wired control is the back
 * bar, which closes the activity, and every click is also reported to the Sensors Data tracker.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangeMengClientActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_changgemengclient);
        initView();
    }

    public void initView() {
        rl_back = findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {//返回
            finish();
        }
        // This runs for every click, even after finish() has been called, so a tap on the back bar
        // is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
