/*
 * Shows the marketing report menu: a back button and two entries that open CurrentRecordActivity
 * and RechargeRecordActivity. initView sets this activity as the click listener on all three
 * views, and onClick switches on the view id and then reports each click to the analytics helper.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 营销报表
 */


public class MarketReportActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_report);
        initView();
    }

    /**
     * Must run after setContentView so that findViewById finds the title, back and record views in
     * the inflated layout.
     */
    private void initView() {
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("\u8425\u9500\u62a5\u8868");

        View rl_back = findViewById(R.id.rl_back);//返回
        rl_back.setOnClickListener(this);//点击事件
        View ly_current_record= findViewById(R.id.ly_current_record);//提现记录
        ly_current_record.setOnClickListener(this);//点击事件
        View ly_recharge_record= findViewById(R.id.ly_recharge_record);//充值记录
        ly_recharge_record.setOnClickListener(this);//点击事件
    }

    @Override
    public void onClick(View v) {
        // Each entry starts its record screen on top of this one, and back closes this screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_current_record:
                //提现记录
                Intent currentIntent = new Intent(MarketReportActivity.this,CurrentRecordActivity.class);
                startActivity(currentIntent);
                break;
            case R.id.ly_recharge_record:
                //充值记录
                Intent rechargeIntent = new Intent(MarketReportActivity.this,RechargeRecordActivity.class);
                startActivity(rechargeIntent);
                break;
            default:
                break;
        }
        // Runs after the switch, so every click reaches the analytics helper, including back and
        // ids with no matching case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
