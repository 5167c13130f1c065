/*
 * Hosts a web page, whose URL arrives in the "web_url" extra, inside a WebView and adjusts the
 * native header around it as the page changes. onCreate binds the views, configures the WebView
 * and then loads the URL. The WebViewClient hands tel: links to the system and keeps http/https
 * links in the same WebView. The WebChromeClient drives the progress bar and the title, and stores
 * the URL part after "#/" in stringAfter. That route decides whether the two right-hand buttons
 * show and whether back finishes the screen or steps back in history. The buttons call page
 * JavaScript through callJs.
 */
package com.synetec.handscanner.ui.radarlog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.MyWebViewUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.text.DrawableLeftCenterTextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RadarH5Activity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.ivBackBtn)
    AppCompatImageView ivBackBtn;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRightStatBtn)
    AppCompatImageView ivRightStatBtn;
    @BindView(R.id.ivRightSetBtn)
    AppCompatImageView ivRightSetBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tvRadarBusiness)
    DrawableLeftCenterTextView tvRadarBusiness;
    @BindView(R.id.tvRadarVisit)
    DrawableLeftCenterTextView tvRadarVisit;

    private String webUrl = "";
    /**
     * Route text after "#/" in the current page URL, re-read on every title callback. The value
     * "boRadar" is tested both to show the right-hand buttons and to make back close the screen.
     * It starts empty, so before any title arrives back steps through history.
     */
    private String stringAfter = "";

    public static void openActivity(Activity mActivity, String url) {
        Intent intent = new Intent(mActivity, RadarH5Activity.class);
        // The key must match the one initData reads back with getStringExtra.
        intent.putExtra("web_url", url);
        mActivity.startActivity(intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBar, boolean isStatusBarDarkFont, View titleBarView) {
        // The passed arguments are ignored: the immersion bar is always on, with dark status-bar
        // text and no title-bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_radar_h5);
        // bind must follow setContentView so the annotated fields find their views. initView runs
        // before initData so the clients and the JS bridge are attached before the first load
        // starts.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        MyTextUtils.setText(tvTitle,getString(R.string.visit_business_opportunity_radar));
        //组件默认选中
        tvRadarBusiness.setSelected(true);
        initWebSettings();
    }

    private void initWebSettings() {
        MyWebViewUtils.intWebSettings(webView);
        webView.requestFocus();
        // Page scripts reach RadarJsInterface as the global object android_js, and only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new RadarJsInterface(), "android_js");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在shouldOverrideUrlLoading中做tel拦截，然后用intent去打电话
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // Returning true stops the WebView from trying to load the tel: URL itself.
                    return true;
                }
                // http and https links are loaded into this same WebView and reported to
                // analytics; returning true prevents a second default load. Any other scheme
                // returns false and is left to the WebView.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100 and the bar is hidden at 100. Nothing in this class
                // makes it visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    // Empty titles, the literal "undefined" and titles containing the given host
                    // string keep the previous header text. A null title skips both the update and
                    // the log.
                    if (!TextUtils.isEmpty(title) && !"undefined".equals(title)
                            && !title.contains("popup.erp.test.example")) {
                        MyTextUtils.setText(tvTitle, title);
                    }
                    MyLogUtils.e("title：" + title);
                }
                // The title callback also serves as a route-change hook. When the text after "#/"
                // equals "boRadar" exactly, the statistics and settings buttons are shown; any
                // other route, including an empty one, hides them.
                if (!TextUtils.isEmpty(view.getUrl())) {
                    //取 url 中 #/ 之后的内容
                    stringAfter = MyStringUtils.getContentAfterSpecifiedString(view.getUrl(), "#/");
                    if (!TextUtils.isEmpty(stringAfter) && stringAfter.equals("boRadar")) {
                        // The visibility checks only skip redundant calls; the resulting state is
                        // the same without them.
                        if (ivRightStatBtn.getVisibility() == View.GONE) {
                            MyViewHelper.visible(ivRightStatBtn);
                        }
                        if (ivRightSetBtn.getVisibility() == View.GONE) {
                            MyViewHelper.visible(ivRightSetBtn);
                        }
                    } else {
                        if (ivRightStatBtn.getVisibility() == View.VISIBLE) {
                            MyViewHelper.gone(ivRightStatBtn);
                        }
                        if (ivRightSetBtn.getVisibility() == View.VISIBLE) {
                            MyViewHelper.gone(ivRightSetBtn);
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty covers that
        // case. Anything without "http" in it is never loaded, which leaves the WebView blank.
        webUrl = getIntent().getStringExtra("web_url");
        MyLogUtils.d("Current WebUrl:" + webUrl);
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains("http")) {
            webView.loadUrl(webUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * One handler serves all three bound buttons. The analytics click is recorded after the
     * switch, whichever button was pressed.
     */
    @OnClick({R.id.ivBackBtn, R.id.ivRightStatBtn, R.id.ivRightSetBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackBtn:
                toBackPage();
                break;
            case R.id.ivRightStatBtn:
                //统计
                callJs(1);
                break;
            case R.id.ivRightSetBtn:
                //设置
                callJs(2);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toBackPage() {
        // With history available, the current route decides the outcome (see toExitHomePage). With
        // no history or no WebView, the screen closes.
        if (webView != null && webView.canGoBack()) {
            toExitHomePage();
        } else {
            finish();
        }
    }

    private void toExitHomePage() {
        // Callers reach this only after canGoBack() was true. On the "boRadar" route the screen
        // still finishes instead of returning to earlier pages; on any other route it steps back
        // one page.
        if (!TextUtils.isEmpty(stringAfter) && stringAfter.equals("boRadar")) {
            finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * Instance registered as "android_js". WebView calls its annotated methods on a background
     * thread, not on the UI thread.
     */
    private class RadarJsInterface {
        public RadarJsInterface() {

        }

        @JavascriptInterface
        public void updatePageUI(int type) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回到前一页，而不是退出整个界面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Returning true consumes the key so the activity stays open. Without history the
            // default handling closes it.
            toExitHomePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //统计和设置
    private void callJs(int type) {
        // Type 1 calls the page's global openStatisticsPage() and type 2 calls openSettingPage();
        // any other value does nothing. post queues the call on the WebView's thread. The callback
        // receives the script's result as a JSON string, which is only logged.
        switch (type) {
            case 1:
                //统计
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:openStatisticsPage()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                MyLogUtils.d("clickTJ() onReceiveValue:" + value);
                            }
                        });
                    }
                });
                break;
            case 2:
                //设置
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:openSettingPage()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                MyLogUtils.d("clickSZ() onReceiveValue:" + value);
                            }
                        });
                    }
                });
                break;
            default:

                break;
        }
    }
}
