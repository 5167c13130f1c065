/*
 * Generic WebView page that reads url, title, shareContent, isOpenNew and isShowShare from its
 * intent, shows the title in the header and loads the url with JavaScript and DOM storage enabled.
 * openActivity is the single place that packs these extras. The WebViewClient reuses it, so a link
 * opened as a new page inherits the same title, share content and share flag, with isOpenNew
 * forced to true. Back walks the web history before closing the page.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

/**
 * H5 page of the app: shows url under the given title. With isOpenNew, links tapped in the page
 * open in a new page of their own; otherwise they load in place.
 */
public class QpyWebViewActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    /**
     * Read once in onCreate from the "isOpenNew" extra, defaulting to false; the WebViewClient
     * checks it on every link.
     */
    boolean isOpenNew;

    public static void openActivity(Activity activity, String url, String title, String shareContent, boolean isOpenNew, boolean isShowShare) {
        Intent intent = new Intent(activity, QpyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("isOpenNew", isOpenNew);
        intent.putExtra("isShowShare", isShowShare);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        isOpenNew = getIntent().getBooleanExtra("isOpenNew", false);
        ((TextView) findViewById(R.id.title)).setText(StringUtil.parseEmpty(getIntent().getStringExtra("title")));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself in this page.
                if (!isOpenNew) {
                    return false;
                }
                // The new page also gets isOpenNew true, so links inside it keep opening further
                // pages; returning true stops this WebView from loading the link as well.
                openActivity(QpyWebViewActivity.this, url, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("shareContent"), true, getIntent().getBooleanExtra("isShowShare", false));
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            onBackPressed();
        }
        // Each click is sent to the analytics helper, including clicks that are not the back
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // History comes first, so back goes to the previous web page; only at the first page does
        // the activity finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
