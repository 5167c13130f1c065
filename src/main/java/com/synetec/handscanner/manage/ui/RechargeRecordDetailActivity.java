/*
 * Shows one top-up record passed in by the record list screen: call minutes, amount, payment
 * method, time, payment voucher and remark. onCreate reads the record from the intent first and
 * then fills the text views from it. A back tap closes the screen.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetTelephoneTopups;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @description 充值记录详情
 */
public class RechargeRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent lacks the extra; initView then fills nothing.
     */
    GetTelephoneTopups mGetTelephoneTopups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record_detail);

        // initdate must run before initView, because initView reads mGetTelephoneTopups to fill
        // the text views.
        initdate();
        initView();
    }

    private void initdate() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Same key that RechargeRecordActivity.clickToDetail writes.
            mGetTelephoneTopups = (GetTelephoneTopups) mIntent.getSerializableExtra("getTelephoneTopups");
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this); //返回

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("充值记录详情");

        TextView tvMinute = (TextView) findViewById(R.id.tv_minute);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        TextView tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        TextView tvDatetime = (TextView) findViewById(R.id.tv_datetime);
        TextView tvResult = (TextView) findViewById(R.id.tv_result);
        TextView tvPaymentVoucher = (TextView) findViewById(R.id.tv_payment_voucher);
        TextView tvExplain = (TextView) findViewById(R.id.tv_explain);
        if (mGetTelephoneTopups != null) {
            // Minutes and amount are shown with their units appended, e.g. an amount of 50 becomes
            // "50元".
            tvMinute.setText(mGetTelephoneTopups.callTime + "分钟"); //通话时长
            tvMoney.setText(mGetTelephoneTopups.amount + "元"); //充值金额
            // Codes 1 to 6 map to Alipay, WeChat, platform gift, transfer, cash and other; any
            // other value leaves the text view as the layout set it.
            if (mGetTelephoneTopups.payType == 1) { //支付方式
                tvPayType.setText("支付宝");
            } else if (mGetTelephoneTopups.payType == 2) {
                tvPayType.setText("微信");
            } else if (mGetTelephoneTopups.payType == 3) {
                tvPayType.setText("平台赠送");
            } else if (mGetTelephoneTopups.payType == 4) {
                tvPayType.setText("转账");
            } else if (mGetTelephoneTopups.payType == 5) {
                tvPayType.setText("现金");
            } else if (mGetTelephoneTopups.payType == 6) {
                tvPayType.setText("其他");
            }
            // createTime, serialNumber and remark are shown as they arrive, with no formatting.
            tvDatetime.setText(mGetTelephoneTopups.createTime); //充值日期时间
            tvPaymentVoucher.setText(mGetTelephoneTopups.serialNumber); //付款凭证
            tvExplain.setText(mGetTelephoneTopups.remark); //说明
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
