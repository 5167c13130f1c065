/*
 * Shows a company's store web page inside a WebView and lets that page open the matching
 * mini-program page. getInstance puts the tab bean into the arguments. onCreateView inflates and
 * rotates the root, then initView finds the views and initData reads the bean, adds the user's
 * mobile number to the store URL and calls initWebSettings to set up and load it. The
 * WebViewClient keeps http and https links inside this WebView, sends tel: links to an outside
 * activity and records each page URL in currentPageUrl. The JavaScript bridge reads that URL and
 * calls MiniProgEventHelper only while the page host matches the store URL's host.
 */
package com.synetec.handscannerupdate.first.homepage.store;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 云店铺widget
 */
public class QPYFollowStoreItemFragment extends BaseFragment {

    private WebView webView;
    private ProgressBar progressBar;
    private String companyId;
    private String companyName;
    private String companyLogoUrl;
    private String rentid;
    private String chainid;
    private int yearauthstate;
    private String companyEcomUrl;
    /**
     * Written in onPageStarted on the UI thread and read by jumpToPage, which WebView calls on its
     * own bridge thread. volatile makes the newest URL visible to the bridge.
     */
    private volatile String currentPageUrl; // 当前主页面地址

    public QPYFollowStoreItemFragment() {//Fragment需要无参构造方法
    }

    /**
     * The bean is kept in the arguments under "companyInfo", so after the system rebuilds the
     * fragment through the no-arg constructor, initData can still read it.
     */
    public static QPYFollowStoreItemFragment getInstance(QpyHomeTabInfoBean bean) {
        QPYFollowStoreItemFragment fg = new QPYFollowStoreItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", bean);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qpy_follow_store_item, container, false);
        rootView.setRotation(180);//翻转180度
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current user each time the fragment resumes; initData runs earlier, from
        // onCreateView.
        mUser = DataUtil.findCurrentUser(AppContext.getContext());
    }

    private void initView(View view) {
        webView = view.findViewById(com.lakala.unionpay.R.id.webView);
        progressBar = view.findViewById(com.mj_library.R.id.progressBar);
        progressBar.setMax(100);
    }

    private void initData() {
        // With no arguments or no bean, the fields stay unset and no page is loaded.
        if (getArguments() != null) {
            QpyHomeTabInfoBean bean = (QpyHomeTabInfoBean) getArguments().getSerializable("companyInfo");
            if (bean != null) {
                companyId = bean.getCompanyid();
                companyName = bean.getCompanyname();
                companyLogoUrl = bean.getMiniprog_logo();
                rentid = bean.getRentid();
                chainid = bean.getChainid();
                yearauthstate = bean.getYearauthstate();

                companyEcomUrl = bean.getEcomurl();
                // mUser must be non-null at this point. An ecom URL ending in "/home" becomes
                // "/home?mobile=" plus the user's number; an empty URL is left as it is.
                if (!TextUtils.isEmpty(companyEcomUrl)) {
                    //拼接上手机号
                    companyEcomUrl = companyEcomUrl + "?mobile=" + mUser.mobile;
                }

                Log.i("qpyapp", "云店铺首页H5地址：" + companyEcomUrl);
                initWebSettings();
            }
        }
    }

    /**
     * 加载网页地址
     */
    private void initWebSettings() {
        // If there are no settings, the method returns early, so nothing is loaded and no clients
        // are attached.
        if (this.webView.getSettings() == null) {
            return;
        }

        WebSettings s = this.webView.getSettings();
        s.setDomStorageEnabled(true);// 表明DOM storage API 是可用的
        s.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        s.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        s.setJavaScriptCanOpenWindowsAutomatically(true);// 网页可以调用window.open()打开新窗口
        s.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        s.setAllowFileAccess(true);// 是否允许访问文件
        s.setAllowFileAccessFromFileURLs(false);// 是否允许file协议的页面访问其他file协议的内容
        s.setAllowUniversalAccessFromFileURLs(false);// 是否允许file协议的页面访问任意来源的内容
        s.setBlockNetworkImage(false);// 解决图片不显示
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        /**
         *  jsInterface中jumpToPage 此方法通过js调用
         */
        webView.addJavascriptInterface(new YdpJsInterface(getActivity()), "android_js");

        this.webView.requestFocus();
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        this.webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        this.webView.loadUrl(companyEcomUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, companyEcomUrl);
        this.webView.setWebViewClient(new WebViewClient() {
            // 如果不做这个处理，某些点击动作就会使用手机自带的浏览器显示界面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtils.d("shouldOverrideUrlLoading url: " + url);
                // tel: links open the phone app through an ACTION_VIEW intent; returning true
                // stops the WebView from trying to load them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    MyLogUtils.d("shouldOverrideUrlLoading 在本WebView打开新的url请求::: ");
                    return true;
                }


                // Any other scheme returns false and is left to the WebView's default handling.
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 新版本系统调用此方法，与旧方法按相同规则处理
                if (view != null && request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    String url = request.getUrl().toString();
                    return shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page, including in-page link jumps, so currentPageUrl always
                // follows the latest main page.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar is hidden once loading reaches 100; nothing here shows it again for
                // later pages.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    MyLogUtils.e("标题：" + title);
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // With no attached activity there is no dialog to show, so the request is denied
                // at once.
                if (getActivity() == null) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // The dialog cannot be cancelled, so the callback is called with either yes or no.
                // The last argument, retain=false, means the choice is not remembered and the site
                // asks again next time.
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .show();
            }
        });
    }

    private boolean isStoreHost(String url) {
        // Hosts are compared without regard to case, so "A.b" matches "a.b". It returns false if
        // there is no store URL, the URL is null, or either host cannot be read.
        String baseHost = TextUtils.isEmpty(companyEcomUrl) ? null : Uri.parse(companyEcomUrl).getHost();
        return baseHost != null && url != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 定义JavaScript 注册的接口
     */
    private class YdpJsInterface {

        /**
         * Holds getActivity() from when the bridge was added; jumpToPage casts it to Activity.
         */
        Context context;

        public YdpJsInterface(Context context) {
            this.context = context;
        }

        /**
         * @JavascriptInterface 供h5调用的方法， 跳转页面
         */
        @JavascriptInterface
        public void jumpToPage(String pagePath) {
            MyLogUtils.i("pagePath: " + pagePath);
            // Calls from pages on any other host, or made before any page has started, are
            // ignored.
            if (!isStoreHost(currentPageUrl)) return;
            // 小程序页面
            MiniProgEventHelper.startAppForMiniProgramByPage(((Activity) context), pagePath, companyId, companyName, companyLogoUrl, rentid, chainid, 1, yearauthstate);
        }
    }
}
