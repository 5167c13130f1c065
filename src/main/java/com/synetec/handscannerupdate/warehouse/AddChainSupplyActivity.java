/*
 * Shows the screen for adding an alliance customer. onCreate inflates the layout, then initView
 * sets the title, hides the search row and sends back-button clicks to this activity's onClick,
 * which closes the screen.
 */
package com.synetec.handscannerupdate.warehouse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 添加联盟客户
 */
public class AddChainSupplyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chain_supply);
        initView();
    }

    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        TextView tvTitle = findViewById(butterknife.R.id.title);
        tvTitle.setText("添加联盟客户");

        View rlSearch = findViewById(R.id.rl_search);
        rlSearch.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // Runs for every click, including ids the switch does not match, so each click is reported
        // to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
