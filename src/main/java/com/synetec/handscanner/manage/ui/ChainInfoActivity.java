/*
 * Shows the chain information screen with the title "连锁信息" and routes taps on its rows to other
 * screens. Those screens are business hours, the shop QR code, and shop info editing opened in
 * mode 1. A back row closes the screen. Each tap is reported to Sensors Data analytics after it is
 * handled.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ercode.ChainShopQrcodeActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChainInfoActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_information);
        initView();
    }

    /**
     * Looks up the name, address, hours and phone TextViews and sets the title. Listeners are
     * registered for four rows only: time, QR code, server phone and back.
     */
    private void initView() {
        TextView tvChainName = (TextView) findViewById(R.id.tv_chain_name);
        TextView tvRentName = (TextView) findViewById(R.id.tv_rent_name);
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        TextView tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        TextView tvTel = (TextView) findViewById(R.id.tv_tel);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("连锁信息");

        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_qrcode).setOnClickListener(this);
        findViewById(R.id.rl_server_tel).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * Every click is passed to trackViewOnClick after the switch, whichever row was tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                startActivity(new Intent(this, AlterBusinessTimeActivity.class));
                break;
            case R.id.rl_qrcode:
                startActivity(new Intent(this, ChainShopQrcodeActivity.class));
                break;
            case R.id.rl_server_tel:
                // The server phone row opens the shop info editor with a "type" extra of 1, which
                // selects what that screen edits.
                startActivity(new Intent(this, UpdateShopInfoActivity.class).putExtra("type", 1));
                break;
            case R.id.rl_zhangdan_list:
                startActivity(new Intent(this, BillOrdersListActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
