/*
 * Report menu screen. Each of its five entries opens its report activity with a plain intent that
 * carries no extras, and the back area closes the screen. All clicks go through one switch on the
 * view id.
 */
package com.synetec.handscanner.hjui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * 报表主界面：销售出库、销售明细、客户销售排行、应收款、应付款
 */
public class HjReportIndexActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_index);
        ((TextView) findViewById(R.id.tv_title)).setText("报表");
        // This activity is the listener for all six views, so onClick has to handle every id
        // registered here.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ly_sell_out).setOnClickListener(this);
        findViewById(R.id.ly_sales_library_details).setOnClickListener(this);
        findViewById(R.id.ly_customer_sales_rank).setOnClickListener(this);
        findViewById(R.id.ly_accounts_receivable).setOnClickListener(this);
        findViewById(R.id.ly_accounts_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the switch are ignored; switching on R.id values needs them to be
        // compile-time constants.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_sell_out:
                startActivity(new Intent(this, HjSellOutActivity.class));
                break;
            case R.id.ly_sales_library_details:
                startActivity(new Intent(this, HjSalesLibraryDetailsActivity.class));
                break;
            case R.id.ly_customer_sales_rank:
                startActivity(new Intent(this, HjCustomerSalesRankActivity.class));
                break;
            case R.id.ly_accounts_receivable:
                startActivity(new Intent(this, HjAccountsReceivableActivity.class));
                break;
            case R.id.ly_accounts_pay:
                startActivity(new Intent(this, HjAccountsPayActivity.class));
                break;
        }
    }
}
