/*
 * Reuses WebViewActivity by copying the URL_KEY and TITLE_KEY extras into the "http" and "title"
 * extras.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;

import com.synetec.handscannerupdate.first.WebViewActivity;

/**
 * 支付/收款网页：地址取 "URL_KEY"，标题取 "TITLE_KEY"
 */
public class PaymentWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are rewritten before super.onCreate runs, so they are already in place when
        // the parent starts.
        getIntent().putExtra("http", getIntent().getStringExtra("URL_KEY"));
        getIntent().putExtra("title", getIntent().getStringExtra("TITLE_KEY"));
        super.onCreate(savedInstanceState);
    }
}
