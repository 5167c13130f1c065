/*
 * Shows a web page inside the app. onCreate reads the page URL, a fixed title and a mode flag from
 * the launching intent, configures the WebView and loads the URL. A chrome client may later
 * replace the header text with the page's own title. Back navigation walks the WebView history
 * before closing the screen, and the WebView is destroyed when the activity ends.
 */
package com.synetec.handscannerupdate.first;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

/**
 * 网页：打开 "http" 传入的地址，标题取 "title"；没有标题且 intoTag 为 1 时显示网页自己的标题。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    TextView tv_title;
    String pageTitle;
    int intoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        pageTitle = getIntent().getStringExtra("title");
        // intoTag defaults to 0 when the extra is absent, and that value turns off the page-title
        // fallback in onReceivedTitle.
        intoTag = getIntent().getIntExtra("intoTag", 0);
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(StringUtil.parseEmpty(pageTitle));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so that script-driven pages can run. Wide
        // viewport together with overview mode scales the page to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title applies only with intoTag 1 and no title extra. For example,
                // intoTag 1 with a title extra keeps the fixed header even after the page reports
                // its own title.
                if (intoTag == 1 && StringUtil.isEmpty(pageTitle)) {
                    tv_title.setText(StringUtil.parseEmpty(title));
                }
            }
        });
        String url = getIntent().getStringExtra("http");
        // With no URL extra nothing is loaded, and the screen stays blank under its header.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The back area follows the same history-first rule as the hardware back key. The
        // analytics call runs on every click, whether or not the id matched.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Page history is unwound first. For example, after following two links, two presses go
        // back and a third closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // This releases the WebView's internal resources, so it must not be used after this
            // point.
            webView.destroy();
        }
        super.onDestroy();
    }
}
