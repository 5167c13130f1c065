/*
 * Supplier search screen. It sets the title, hides the rl_search row and underlines the
 * reset-query label with an HTML u tag. Only the back button gets a listener, and it finishes the
 * activity.
 */
package com.synetec.handscannerupdate.warehouse;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChainSupplySearchActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_chain_supply_search);
        initView();
    }

    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("供应商");
        // Hidden here in the same way as on the order search screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_reset_search)).setText(Html.fromHtml("<u>重置查询</u>"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // This runs after the switch for any clicked view, so clicks are tracked even when no case
        // matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
