/*
 * Hosts one WebView for a payment page whose URL arrives as the "url" extra, with JavaScript and
 * DOM storage enabled and link navigation kept inside the view. While the page is open, the
 * instance is published in a static field so outside code can hand it a BridgeCallback through
 * setBridgeCallback. On destroy, that callback receives a single {"closed": true} reply and is
 * dropped, the static field is cleared if it still points here, and the WebView is destroyed.
 */
package com.synetec.handscannerupdate.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

/**
 * Payment H5 page opened for a mini program. The open page is kept in lklWebViewActivity so the
 * mini program's callback can be attached; when the page closes the callback is answered once.
 */
public class LklWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the open payment page; it is null when no page has been created or the last
     * one has closed.
     */
    public static LklWebViewActivity lklWebViewActivity;

    WebView webView;
    BridgeCallback bridgeCallback;

    public static void openActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, LklWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void setBridgeCallback(BridgeCallback bridgeCallback) {
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lklWebViewActivity = this;
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.title)).setText("支付");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the page blank instead of attempting a load.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            onBackPressed();
        }
        // Every click is reported to the analytics helper, whether or not it was the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and the activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The page was closed by the user: the mini program is told the payment page is done.
        if (bridgeCallback != null) {
            JSONObject response = new JSONObject();
            response.put("closed", true);
            bridgeCallback.sendJSONResponse(response);
            // Nulled right after replying, so the response is sent at most once.
            bridgeCallback = null;
        }
        // Cleared only if it still refers to this instance, so an older page closing does not
        // unset a newer one.
        if (lklWebViewActivity == this) {
            lklWebViewActivity = null;
        }
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources go with the
            // activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
