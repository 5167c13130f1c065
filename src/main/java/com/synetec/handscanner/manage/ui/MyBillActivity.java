/*
 * Shows the details of one settlement bill. onCreate inflates the layout and then calls initData,
 * which copies the bill from a SerializableMap passed in the launching Intent under
 * "serializablemap" into four string fields. initView then binds those fields to the text views,
 * so initData has to run first. Tapping the list row opens BillOrdersListActivity for this bill's
 * creation time.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * 我的账单详情页
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;

    /**
     * 出账日期，划账金额，汇入日期，订单笔数
     */
    String createTimeStr, tradingMoneyStr, transferAccountsTimeStr, orderStr = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        initData();
        initView();
    }

    /**
     * A key is copied only when StringUtil.isEmpty rejects its value, so a missing Intent, map or
     * key leaves that field as it was.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("serializablemap");
            if (serializableMap != null) {
                Map<String, Object> map = serializableMap.getMap();
                if (!StringUtil.isEmpty(map.get("create_time")))
                    createTimeStr = map.get("create_time").toString();
                if (!StringUtil.isEmpty(map.get("transfer_accounts_time")))
                    transferAccountsTimeStr = map.get("transfer_accounts_time").toString();
                if (!StringUtil.isEmpty(map.get("trading_money")))
                    tradingMoneyStr = map.get("trading_money").toString();
                if (!StringUtil.isEmpty(map.get("orders")))
                    orderStr = map.get("orders").toString();
            }
        }
    }

    private void initView() {
        mTvTitle = ((TextView) findViewById(R.id.tv_title));
        mTvTitle.setText("我的网上结算账单");
        findViewById(R.id.rl_back).setOnClickListener(MyBillActivity.this);
        findViewById(R.id.rl_zhangdan_list).setOnClickListener(MyBillActivity.this);
        ((TextView) findViewById(R.id.tv_huiru_date)).setText(transferAccountsTimeStr);
        ((TextView) findViewById(R.id.tv_chuzhang_date)).setText(createTimeStr);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        // If StringUtil.saveTwoMoneyDocto throws on tradingMoneyStr, the raw string is shown after
        // the ￥ sign instead, so a bad amount does not stop the page from opening.
        try {
            tvMoney.setText("￥" + StringUtil.saveTwoMoneyDocto(tradingMoneyStr));
        } catch (Exception e) {
            tvMoney.setText("￥" + tradingMoneyStr);
        }
        ((TextView) findViewById(R.id.tv_bill_date)).setText(transferAccountsTimeStr + "划账金额");
        ((TextView) findViewById(R.id.tv_count)).setText(orderStr + "笔");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_zhangdan_list://账单列表
                Intent intent = new Intent(MyBillActivity.this, BillOrdersListActivity.class);
                // createTimeStr is the only bill field passed on; it is null when the map had no
                // usable "create_time".
                intent.putExtra("createtime", createTimeStr);
                startActivity(intent);
                break;
        }
        // This runs for every click after the switch and reports the view to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
