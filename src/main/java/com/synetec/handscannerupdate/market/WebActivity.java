/*
 * Reuses WebViewActivity with the "http" extra copied from mobilePreview_url and a fixed "title".
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;

import com.synetec.handscannerupdate.first.WebViewActivity;

/**
 * 打印样式预览网页：地址取 "mobilePreview_url"
 */
public class WebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the parent finds both extras already in place.
        getIntent().putExtra("http", getIntent().getStringExtra("mobilePreview_url"));
        getIntent().putExtra("title", "预览样式");
        super.onCreate(savedInstanceState);
    }
}
