/*
 * Shows one of four web pages (coupons, platform activities, vouchers or red packets) in a
 * WebView, chosen by the "pag" intent extra, and lets page scripts call back into native sharing.
 * onCreate runs initView to bind views and read the extras, then initWebView to configure the
 * WebView, install its clients and load the page. For "1" the page link is first requested from
 * the service at Constant.getErpUrl through getWebUrl; the other pages get a URL built from
 * userNewToken. onStart calls newLogin and stores the returned token in userNewToken, which later
 * requests read. Page scripts reach the "android_js" object to share a coupon as a mini-program
 * card built from a screenshot of the coupon info layout, or to open a QR-code poster through
 * toGetErCodeUrl.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.ImageUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengShareUtil;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * 优惠券、平台活动、代金券和红包的网页
 */
public class DiscountWebActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitlebarTitle;
    private TextView tvRightBtn;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * A null or unknown pag falls into the red packet branch. mCurrentUrl is overwritten on every
     * page start and is the URL the share button sends; titleStr keeps the last title that passed
     * the filter in onReceivedTitle.
     */
    private String pag, mCurrentUrl, titleStr, subtitleStr;    //1，优惠券；2，平台活动；3，代金券；其他，红包
    private final boolean booisFirst = !true;
    /**
     * Read from the "minipro_username" extra; when it is empty, shareWXFriend refuses to share and
     * shows a toast.
     */
    private String miniProUserName;
    private TextView tv_unit_amount;
    private TextView tvAmount;
    private TextView tvUnitAmount;
    /**
     * The view that shareWXFriend captures as the share bitmap, after filling tvAmount and
     * tvUnitAmount.
     */
    private FrameLayout flCouponInfoLayout;

    /**
     * Created at the end of onCreate and used only when tvRightBtn is clicked, to share
     * mCurrentUrl.
     */
    private UmengShareUtil shareUtil;

    @Override
    protected void isImmersionBarEnabled(boolean immersionBarEnabled, boolean statusBarColor, View isFixStatusBar) {
        // Discards the caller's arguments and always forwards true, true and null to the base
        // implementation.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_web);
        // initView must run first: initWebView reads the webView field and pag, and both are set
        // there.
        initView();
        initWebView();

        shareUtil = new UmengShareUtil(this);
    }

    private void initView() {
        tvTitlebarTitle = findViewById(R.id.tvTitlebarTitle);
        tvRightBtn = findViewById(R.id.tvRightBtn);
        progressBar = findViewById(R.id.progressBar);
        // WebChromeClient reports progress from 0 to 100, so with this maximum the values can be
        // passed to setProgress unchanged.
        progressBar.setMax(100);
        webView = findViewById(R.id.webView);
        flCouponInfoLayout = findViewById(R.id.fl_coupon_info_layout);
        tvAmount = findViewById(R.id.tv_amount);
        tvUnitAmount = findViewById(R.id.tv_unit_amount);

        findViewById(R.id.ivBackBtn).setOnClickListener(this);
        findViewById(R.id.tvCloseBtn).setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);

        pag = getIntent().getStringExtra("pag");
        miniProUserName = getIntent().getStringExtra("minipro_username");
        MyTextUtils.setText(tvRightBtn, getString(R.string.share));
        // The coupon page hides the share button, so tvRightBtn clicks come only from the other
        // three pages.
        if ("1".equals(pag)) {
            tvRightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen requests a new token. With no user
        // nothing is requested, and a failure is ignored, so userNewToken keeps its earlier value.
        if (mUser != null) {
            //请求登陆Token领取登陆Token
            newLogin(mUser.xpartscompanyid, mUser.code, StringUtil.parseEmpty(mUser.password), new BaseActivity.ICheckTightLoginauth() {
                @Override
                public void sucess(String logintoken, String iscompanyloginauth, String mobile, String xpartsid) {
                    dismissLoadDialog();
                    // The token is only stored; pages already loaded are not reloaded with it.
                    userNewToken = logintoken;
                }

                @Override
                public void failure(String reuslt) {

                }
            });
        }
    }

    public void initWebView() {
        // All settings are applied before any loadUrl call below, so the first page loads with
        // them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);   //让webview读取网页设置的viewport，pc版网页
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true); // 可以被定位
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);  //隐藏webview缩放按钮
        webSettings.setAllowFileAccess(true);                   // 允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This replaces the NARROW_COLUMNS value set above; the last call wins.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //Webview是默认不加载网页中的http图片的，需加入以下代码：
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Page scripts see MyJsInterface as window.android_js, and only its @JavascriptInterface
        // methods can be called. mActivity is passed as the context, and both bridge methods cast
        // it to Activity.
        webView.addJavascriptInterface(new MyJsInterface(mActivity), "android_js");

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                public void onReceivedTitle(WebView view, String title) {    //设置网页的标题
                    super.onReceivedTitle(view, title);
                    if (title == null) return;

                    // Empty titles, the literal "undefined" and titles containing one particular
                    // host name are skipped, so the title bar keeps the previous accepted title.
                    if (!TextUtils.isEmpty(title) && !"undefined".equals(title) && !title.contains("popup.erp.test.vendor.example")) {
                        titleStr = title;
                        MyTextUtils.setText(tvTitlebarTitle, titleStr);
                    }
                    MyLogUtils.e("titleStr：" + titleStr);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    // Once a load reaches 100 the bar is hidden. Nothing here makes it visible
                    // again, so later navigations show no progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Closes the loading dialog opened after the first load was started, or the
                    // one opened by getWebUrl.
                    dismissLoadDialog();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap facivon) {
                    // Updated before the checks below, so even a login redirect becomes the
                    // current URL just before the screen closes.
                    mCurrentUrl = url;
                    // Any navigation to a path containing /Home/Login shows an expiry toast and
                    // closes the screen. The return skips the close-URL check.
                    if (url != null && url.contains("/Home/Login")) {
                        ToastUtil.showToast("过期了哦!");
                        DiscountWebActivity.this.finish();
                        return;
                    }
                    // Pages navigate to this one fixed address to close the screen; reaching it
                    // finishes the activity.
                    if (url != null && url.equals("http://www.vendor.example/?1=2")) {//设置点击收回直接finish
                        DiscountWebActivity.this.finish();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A tel: link is handed to the system through ACTION_VIEW, and true stops the
                    // WebView from loading it. Returning false lets the WebView load every other
                    // URL itself.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        DiscountWebActivity.this.startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });

            if ("1".equals(pag)) {//1，优惠券；
                // The coupon link arrives asynchronously from the service, while the other
                // branches build and load their URL at once.
                getWebUrl();
            } else if ("2".equals(pag)) {//2，平台活动；
                // Each branch chooses the test or production host by passing two fixed base
                // addresses to StringUtil.isSame. The token is URL-encoded into the T query
                // parameter.
                if (StringUtil.isSame("https://dc.vendor.example/appservice.asmx/", "http://203.0.113.225:10001/appservice.asmx/")) {
                    String url = "http://cloudpurchase.test.vendor.example/BusinessManage/PlatformActivity?T=" + URLEncoder.encode(userNewToken);//测试环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    String url = "http://cloudpurchase.vendor.example/BusinessManage/PlatformActivity?T=" + URLEncoder.encode(userNewToken);//正式环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } else if ("3".equals(pag)) {//3，代金券
                if (StringUtil.isSame("https://dc.vendor.example/appservice.asmx/", "http://203.0.113.225:10001/appservice.asmx/")) {
                    String url = "http://cloudpurchase.test.vendor.example/CreditPointsManage/MyVoucherList?T=" + URLEncoder.encode(userNewToken);//测试环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    String url = "http://cloudpurchase.vendor.example/CreditPointsManage/MyVoucherList?T=" + URLEncoder.encode(userNewToken);//正式环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } else {//其他，红包
                if (StringUtil.isSame("https://dc.vendor.example/appservice.asmx/", "http://203.0.113.225:10001/appservice.asmx/")) {
                    String url = "http://cloudpurchase.test.vendor.example/CreditPointsManage/MyRedPacketList?T=" + URLEncoder.encode(userNewToken);//测试环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    String url = "http://cloudpurchase.vendor.example/CreditPointsManage/MyRedPacketList?T=" + URLEncoder.encode(userNewToken);//正式环境的
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
            // onPageFinished dismisses this dialog; for coupons getWebUrl also shows and dismisses
            // its own.
            showLoadDialog();

            webView.reload();
        }
    }

    /**
     * Calls the GetErpPageLinkUrl action with pageType "coupon" and the current token, then loads
     * the returned pageLinkUrl with appJumpPage=coupon appended. mUser must be non-null, because
     * its rentid is read.
     */
    private void getWebUrl() {
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetErpPageLinkUrl", mUser.rentid);
        paramats.setParameter("pageType", "coupon");
        paramats.setParameter("loginToken", userNewToken);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String s) {
                super.onResponseSuccess(s);
                dismissLoadDialog();
                // If the response cannot be parsed, the dialog has already been dismissed and
                // nothing else happens.
                ReturnValue jsonObject = GsonUtil.getPerson(s, ReturnValue.class);
                if (jsonObject != null) {
                    String pageLinkUrl = jsonObject.getDataFieldValue("pageLinkUrl");
                    // A missing WebView or an empty link shows a toast instead of loading
                    // anything.
                    if (webView == null || TextUtils.isEmpty(pageLinkUrl)) {
                        toastBottomView("获取链接失败，请退出重试");
                        return;
                    }

                    // The separator depends on whether a query already exists: "/p?a=1" becomes
                    // "/p?a=1&appJumpPage=coupon", and "/p" becomes "/p?appJumpPage=coupon".
                    if (pageLinkUrl.contains("?")) {
                        pageLinkUrl += "&" + "appJumpPage=coupon";
                    } else {
                        pageLinkUrl += "?" + "appJumpPage=coupon";
                    }
                    MyLogUtils.d("pageLinkUrl: " + pageLinkUrl);
                    webView.loadUrl(pageLinkUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, pageLinkUrl);

                }
            }

            @Override
            public void onResponseFailed(String s) {
                super.onResponseFailed(s);
                // A failed request only closes the dialog; no message is added here.
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * Requests a share QR code for qrCodeType and typeId, then opens the coupon poster dialog with
     * the returned qrCodeUrl, chainName and couponAmount. Only qrCodeType and couponAmount are
     * checked; typeId and chainName may be empty.
     */
    private void toGetErCodeUrl(final Activity activity, String qrCodeType, String typeId, final String chainName, final String couponAmount) {
        if (TextUtils.isEmpty(qrCodeType) || TextUtils.isEmpty(couponAmount)) {
            toastBottomView("页面参数异常，请稍后重试");
            return;
        }
        // This uses DialogUtil's loading dialog, not the activity's showLoadDialog, so both
        // callbacks close it with DialogUtil.cancleLoadingDialog.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("ProductsMarketAction.GetShareQrCode", mUser.rentid);
        paramats.setParameter("qrCodeType", qrCodeType);
        paramats.setParameter("typeId", typeId);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String s) {
                super.onResponseSuccess(s);
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(s, ReturnValue.class);
                if (returnValue != null) {
                    String qrCodeUrl = returnValue.getDataFieldValue("qrCodeUrl");
                    // The value from getDataFieldValue goes to the dialog without an emptiness
                    // check.
                    DialogUtil.showCouponPostersDialog(activity, qrCodeUrl, chainName, couponAmount);
                }
            }

            @Override
            public void onResponseFailed(String s) {
                super.onResponseFailed(s);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * webView可以返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks back through the WebView history first. Only when there is
        // no earlier page does it fall through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackBtn:
                // The title bar back button follows the same rule as the hardware key, while
                // tvCloseBtn finishes at once whatever the history.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tvCloseBtn:
                finish();
                break;
            case R.id.tvRightBtn:
                // mCurrentUrl is null until the first onPageStarted call.
                shareUtil.shareH5(mCurrentUrl);
                break;
        }
        // Runs after every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * js调取Android
     */
    private class MyJsInterface {
        /**
         * Holds the activity passed in by initWebView; both bridge methods cast it to Activity.
         */
        private Context context;

        public MyJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void shareWXFriend(String path, String title, String description, final String couponAmount) {
            //path：跳转到微信小程序的页面；title：分享标题；description：分享描述；
            MyLogUtils.i("path: " + path + "  |title: " + title + "  |description: " + description + "  |couponAmount: " + couponAmount);
            // Both values are required: miniProUserName comes from the intent, couponAmount from
            // the page.
            if (TextUtils.isEmpty(miniProUserName) || TextUtils.isEmpty(couponAmount)) {
                toastBottomView("分享参数异常，请稍后重试");
                return;
            }
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(() -> {
                MyTextUtils.setText(tvUnitAmount, getString(R.string.default_money_unit));
                // Amounts longer than four characters, such as "12345", switch tvAmount to size 58
                // so they fit. Nothing sets it back, so a later shorter amount keeps size 58.
                if (tvAmount != null && couponAmount.length() > 4) {
                    tvAmount.setTextSize(58);
                }
                MyTextUtils.setText(tvAmount, couponAmount);
                if (tvAmount != null) {
                    // 等布局刷新后再把优惠券信息截图作为分享图片
                    tvAmount.postDelayed(() -> {
                        Bitmap bitmap = ImageUtils.convertViewToBitmap(flCouponInfoLayout);
                        bitmap = ImageUtils.compressBitmap(bitmap, 100);
                        // If the capture or compression gives no bitmap, the failure toast is
                        // shown instead of sharing.
                        if (StringUtils.isNotEmpty(miniProUserName) && bitmap != null) {
                            // The page supplies path, title and description, and the captured
                            // coupon bitmap goes with them into the mini-program share.
                            WXSdkUtils.getInstance().shareWXMiniProgram(((Activity) context), "http://eqxiu.com/s/bFWwMjRa", 0,
                                    miniProUserName, path, title, description, bitmap);
                        } else {
                            showToastBottom(getString(R.string.coupon_share_failed_tips));
                        }
                    }, 200);
                }
            });
        }

        @JavascriptInterface
        public void downloadCouponPosters(String qrCodeType, String typeId, final String chainName, final String couponAmount) {
            MyLogUtils.i("qrCodeType: " + qrCodeType + "  |typeId: " + typeId + "  |chainName: " + chainName + "  |couponAmount: " + couponAmount);
            // All validation and the service call happen in toGetErCodeUrl; this method only logs
            // the arguments and passes them on.
            toGetErCodeUrl(((Activity) context), qrCodeType, typeId, chainName, couponAmount);
        }

    }

}
