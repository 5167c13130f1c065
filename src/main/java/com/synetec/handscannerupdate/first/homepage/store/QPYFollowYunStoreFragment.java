/*
 * Shows the user's followed cloud stores one at a time in a WebView, and each pull-to-refresh
 * moves to the next store. When the view is created, the WebView is configured first. Then the
 * store list is read as JSON from shared preferences and the first store's page is loaded. Each
 * pull advances currentPosition, wrapping to zero, loads that store and, 200 ms later, posts an
 * event carrying its tab bean. Page scripts call back through a JavaScript bridge that opens a
 * mini program for the current store, but only while the page on screen is on that store's own
 * host.
 */
package com.synetec.handscannerupdate.first.homepage.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QPYFollowYunStoreFragment extends BaseFragment {

    private Activity activity;
    private SmartRefreshLayout smartRefreshLayout; // 下拉刷新控件
    private WebView webView; // 加载H5页面
    private String companyEcomUrl; // 云店铺地址
    /**
     * Index into followStoreBeanList of the store on screen; the refresh handler keeps it within
     * 0..size-1 by wrapping, and toLoadUrl ignores any index past the end.
     */
    private int currentPosition = 0; // 当前云店铺加载位置下标
    private List<QpyHomeTabInfoBean> followStoreBeanList;
    /**
     * Store whose fields the JavaScript bridge sends to the mini program; toLoadUrl sets it, or
     * initView sets it to an empty bean when there are no followed stores.
     */
    private QpyHomeTabInfoBean infoBean;
    /**
     * Written in the WebViewClient callback on the UI thread but read by the JavaScript bridge,
     * whose methods run on a WebView-owned background thread, hence volatile.
     */
    private volatile String currentPageUrl; // 当前主页面地址

    /**
     * Creates the fragment with the given account id stored in its arguments bundle under a key of
     * the same name.
     */
    public static QPYFollowYunStoreFragment getInstance(String enterprise_account_xpartsid) {
        QPYFollowYunStoreFragment mQpyFollowYunStoreFragment = new QPYFollowYunStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("enterprise_account_xpartsid", enterprise_account_xpartsid);
        mQpyFollowYunStoreFragment.setArguments(bundle);
        return mQpyFollowYunStoreFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qpy_follow_yun_store, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        webView = (WebView) view.findViewById(com.lakala.unionpay.R.id.webView);
        // Settings, the JS bridge and the WebViewClient must be in place before toLoadUrl, so the
        // very first page load already uses them.
        initWebSettings(); // 设置webView内容配置！！！
        final String jsonTabInfo = MySPUtils.getMyAppTabForFollowStore();
        followStoreBeanList = MyGsonUtils.parseStringToList(jsonTabInfo, QpyHomeTabInfoBean.class); // 获取本地【关注店铺】
        // A null or empty stored list loads nothing; infoBean then gets an empty bean so it is not
        // null when the bridge reads it.
        if (followStoreBeanList != null && followStoreBeanList.size() > 0) {
            toLoadUrl(currentPosition);
        } else {
            infoBean = new QpyHomeTabInfoBean();
        }
        initSmartRefreshLayout();   // 初始化“下拉刷新”控件
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false); // 是否启用上拉加载功能
        smartRefreshLayout.setDragRate(0.5f);        // 阻尼效果 0.5表示阻尼效果下拉一半的距离松开可刷新
        smartRefreshLayout.setReboundDuration(300);  // 还原动画的时长
        smartRefreshLayout.setEnableOverScrollBounce(true); // 是否启用越界弹回
        smartRefreshLayout.setEnableOverScrollDrag(true);   // 是否启用越界拖动
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation at once; the pull only serves as a trigger to switch
                // stores.
                refreshLayout.finishRefresh();
                // 下拉切换到下一个云店铺
                currentPosition++;
                MyLogUtils.e("当前云店铺下标位置: " + currentPosition);
                // Wraps around: with 3 stores and currentPosition 2, a pull makes it 3, which
                // resets to 0 and reloads the first store.
                if (followStoreBeanList == null || currentPosition >= followStoreBeanList.size()) currentPosition = 0; // 回到初始位置
                toLoadUrl(currentPosition);
                // 延迟200毫秒发送切换tab的事件
                smartRefreshLayout.postDelayed(() -> {
                    // The lambda reads currentPosition when it runs, so a second pull within the
                    // 200 ms delay makes both events report the newer store.
                    final OnRefreshTabTwoFragmentEvent event = new OnRefreshTabTwoFragmentEvent(1);
                    // The bean is attached only for a valid index; with no stores the event is
                    // posted without one.
                    if (followStoreBeanList != null && followStoreBeanList.size() > 0 && currentPosition < followStoreBeanList.size()) {
                        event.setTabInfoBean(followStoreBeanList.get(currentPosition));
                    }
                    MyEventBusUtils.post(event);
                }, 200L);
            }
        });
    }

    /**
     * Makes the store at position the current one and loads its page; a null list or an
     * out-of-range position leaves every field unchanged.
     */
    private void toLoadUrl(int position) {
        if (followStoreBeanList == null) {
            return;
        }
        if (position >= followStoreBeanList.size()) {
            MyLogUtils.e("当前云店铺下标位置超过云店铺数据集合长度。position=" + position + " |followStoreBeanList.size = " + followStoreBeanList.size());
            return;
        }
        infoBean = followStoreBeanList.get(position);
        companyEcomUrl = infoBean.getEcomurl();
        // If the store has no address, infoBean still switches to it but nothing loads, and
        // companyEcomUrl keeps that empty value, so isStorePage finds no host and the bridge
        // refuses to act.
        if (!TextUtils.isEmpty(companyEcomUrl)) {
            // Appends the mobile number of the base fragment's mUser as a query parameter, giving
            // the store address followed by ?mobile= and the number.
            companyEcomUrl = companyEcomUrl + "?mobile=" + mUser.mobile;  // 页面地址拼接手机号参数
            MyLogUtils.d("云店铺H5页面地址: " + companyEcomUrl);
            webView.loadUrl(companyEcomUrl);
            // Passes the same load to the Sensors Data helper as well.
            SensorsDataAutoTrackHelper.loadUrl2(webView, companyEcomUrl);
        }
    }

    //region-------------------------------------------- webView (Android与Js交互配置) --------------------------------------------

    private void initWebSettings() {
        if (webView.getSettings() == null) return;
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true); // 开启DOM storage
        settings.setUseWideViewPort(true);   // 支持viewport属性
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Local file access is on, but pages loaded from file URLs may not read other files or
        // other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBlockNetworkImage(false); // 如果设置为true,WebView不会从网络中下载图片。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets an https store page load http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许https和http混合使用
        // Exposes YdpJsInterface to page scripts as the global object android_js; the activity
        // passed here is later cast to Activity when the mini program is opened.
        webView.addJavascriptInterface(new YdpJsInterface(getActivity()), "android_js");  // 添加 JS 接口对象
        webView.requestFocus();    // 获取焦点
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtils.d("shouldOverrideUrlLoading url: " + url);
                // tel: links go to whatever app handles ACTION_VIEW for them and are not loaded in
                // the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // http and https links load in this same WebView; returning true stops the
                    // WebView from also handling the link itself.
                    view.loadUrl(url);      // 使用当前WebView处理跳转
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    MyLogUtils.d("shouldOverrideUrlLoading 在本WebView打开新的url请求::: ");
                    return true;            //返回true
                }
                // Any other scheme falls back to the WebView's default handling.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based callback reuses the string version whenever the request
                // carries a non-empty URL, so both callbacks apply the same rules.
                if (view != null && request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    String urlStr = request.getUrl().toString();
                    return shouldOverrideUrlLoading(view, urlStr);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page start, including navigation away from the store site, so the
                // bridge can check which host is showing.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * True when url and the current store address share a host, compared ignoring case; false if
     * either is null or url has no host. Paths and query strings, such as the appended mobile
     * parameter, do not affect the result.
     */
    private boolean isStorePage(String url) {
        String storeUrl = companyEcomUrl;
        if (url == null || storeUrl == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(storeUrl).getHost());
    }

    /**
     * Object called from page JavaScript; its methods run off the main thread and read the
     * fragment's current store fields.
     */
    private class YdpJsInterface {
        Context context;

        public YdpJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jumpToPage(String pagePath) {
            MyLogUtils.i("pagePath: " + pagePath);
            // Ignores calls made while the WebView shows a page on another host, for example after
            // the user follows an outside link.
            if (!isStorePage(currentPageUrl)) return;
            // Passes the current store's id, name, logo, rent id and year auth state; the name is
            // sent twice and the literal 1 is passed through unchanged.
            MiniProgEventHelper.startAppForMiniProgramByPage((Activity) context, pagePath,
                    infoBean.getCompanyid(),
                    infoBean.getCompanyname(),
                    infoBean.getMiniprog_logo(),
                    infoBean.getRentid(),
                    infoBean.getCompanyname(),
                    1,
                    infoBean.getYearauthstate());
        }
    }
    //endregion---------------------------------------------------------------------------------------------------------------------
}
