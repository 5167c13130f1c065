/*
 * Shows the stock-warning query screen: it hides the search entry, sets the title, underlines the
 * reset label and lets the back button close the screen.
 */
package com.synetec.handscannerupdate.warehouse;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StockEarlyWarnSearchActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_stock_early_warn_search);

        initView();
    }

    private void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("库存预警查询");
        ((TextView) findViewById(R.id.tv_reset_search)).setText(Html.fromHtml("<u>重置查询</u>"));
        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
    }

    /**
     * Only the back button has a listener, and every click is also passed to the analytics
     * tracker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
