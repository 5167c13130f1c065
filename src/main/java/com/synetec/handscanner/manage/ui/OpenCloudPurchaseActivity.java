/*
 * Shows the cloud purchase detail screen. A WebView loads a page for the user's xparts company id,
 * while a separate request fetches usage figures that fill text fields and a round progress bar.
 * onCreate wires the views, configures and loads the WebView, then starts the data request. The
 * first-load overlay hides on either reply, and its tap-to-retry row resends the same request. The
 * record and ordercount values from the reply become planzhi and shijianzhi, which setProgress
 * uses to animate the bar in five steps on a background thread.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.RoundProgressBar2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * 开通汽配云的详情页面
 */
public class OpenCloudPurchaseActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;//查看汽配云详情
    // 判断是否是第一次加载，
    RelativeLayout rlFirstLoad;
    //加载网络
    RelativeLayout rlLoad;
    //点击刷新网络
    RelativeLayout rlClick;
    RoundProgressBar2 mRoundProgressBar;
    /**
     * progress, shijianzhi and planzhi are shared between the response callback and the animation
     * thread started in setProgress.
     */
    float progress =0.0f ;//进度
    float shijianzhi = 0.0f ;//实际值
    float planzhi = 0.0f ;//计划值
    /**
     * One fifth of shijianzhi; the step added on each animation tick.
     */
    float loadProgress ; //每次缓冲的进度
    TextView tvRecord;
    TextView tvOrdercount;//订单数量
    TextView tvRemtime;//分配总时间
    TextView tvComtime;//已消费
    TextView tvAccessAmount;//今日访问量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_cloud_procurement);
        initView();
        // setup needs webView, which initView looks up, so this order matters.
        setup();
        getCloudPurchaseInfo();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // rlLoad and rlClick are looked up inside the first-load overlay rather than in the whole
        // layout.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mRoundProgressBar = (RoundProgressBar2) findViewById(R.id.round) ;
        ((TextView)findViewById(R.id.tv_title)).setText("云采购");
        findViewById(R.id.rl_back).setOnClickListener(this);

        tvRecord = (TextView) findViewById(R.id.tv_record);
        //订单数量
        tvOrdercount = (TextView) findViewById(R.id.tv_ordercount);
        //分配总时间
        tvRemtime = (TextView) findViewById(R.id.tv_remtime);
        //已消费
        tvComtime = (TextView) findViewById(R.id.tv_comtime);
        //今日访问量
        tvAccessAmount = (TextView) findViewById(R.id.tv_access_amount);
        webView = (WebView) findViewById(R.id.wv_content);
    }


    private void hideZoomControls() {
        // From API 11 the settings flag hides the zoom buttons; older versions fall back to
        // replacing WebView's private zoom controller through reflection.
        if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
            webView.getSettings().setDisplayZoomControls(false);
        else
            setZoomControlGone(webView);
    }

    public void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            // Reads a private WebView field by name; if it is absent, NoSuchFieldException is
            // caught and logged and the controls stay as they are.
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            // A new controller whose zoom controls are set GONE is put in place of the WebView's
            // own.
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    private void setup() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 是否支持缩放
        settings.setSupportZoom(false);
        //激活WebView为桌面模式
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        //调整到适合webview大小(自适应屏幕?)
        settings.setLoadWithOverviewMode(true);
        //取消滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // Both branches build the page URL from mUser.xpartscompanyid; they differ only in which
        // Constant base is used, chosen by comparing two fixed endpoint strings.
        if (StringUtil.isSame("https://dc.example/appservice.asmx/", "http://203.0.113.10:10003/appservice.asmx/")) {
            String url = Constant.CLOUDPURCHASE + mUser.xpartscompanyid;
            webView.loadUrl(url);
            // Each load is also reported to the Sensors Data tracker.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            String url = Constant.CLOUDPURCHASETEST + mUser.xpartscompanyid;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        hideZoomControls();
        webView.getSettings().setDomStorageEnabled(true);
        //默认缓存模式
        webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // This chrome client only passes progress on to the default handling.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Log.i("CommonLog", url);
                // Returning false lets the WebView load each clicked link inside this screen,
                // after the URL is logged.
                return false;
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //点击刷新网络信息
            case R.id.rl_click:
                // Swaps the retry row for the loading row, then resends the request; the overlay
                // is hidden again when either callback runs.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getCloudPurchaseInfo();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获取汽配云的相关的数据    -查看是否开通汽配云
     */
    protected void getCloudPurchaseInfo() {
        // rentid goes both to the Paramats constructor and in as a named parameter; the identity
        // and token fields all come from mUser.
        Paramats paramats = new Paramats("CloudPurchaseAction.GetCloudPurchaseInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        new ApiCaller2(new GetCloudPurchaseInfoListener(this))
                .entrace("https://dc.example/appservice.asmx/", paramats, this, false);

    }

    private class GetCloudPurchaseInfoListener extends DefaultHttpCallback {

        public GetCloudPurchaseInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String record = returnValue.getDataFieldValue("record");
            String ordercount = returnValue.getDataFieldValue("ordercount");
            //分配总时间
            String alltime = returnValue.getDataFieldValue("alltime");
            //今日访问量
            String  VisitCount = returnValue.getDataFieldValue("VisitCount");
            //已消费
            String remtime= returnValue.getDataFieldValue("remtime");
            tvRecord.setText(record);
            tvOrdercount.setText(ordercount);
            //已消费
            tvComtime.setText(remtime + "分钟");
            //分配总时间
            tvRemtime.setText(alltime + "分钟");
            //今日访问量
            tvAccessAmount.setText(VisitCount);
            if (!StringUtil.isEmpty(record)) {
                BigDecimal b = new BigDecimal(record);
                // Rounding to two places and then intValue truncates: record "12.7" becomes 12.70
                // and planzhi 12. A non-numeric string makes the BigDecimal constructor throw
                // NumberFormatException.
                b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                planzhi = b.intValue();
            }
            if (!StringUtil.isEmpty(ordercount)) {
                BigDecimal b1 = new BigDecimal(ordercount);
                b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Same conversion for the actual value; an empty field keeps the previous value,
                // which is 0 on the first load.
                shijianzhi = b1.intValue();
            }

            // Runs on each successful reply, so a retry restarts the animation from zero.
            setProgress();

        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            // The failure body may not parse; a null result falls back to the generic server error
            // string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (null != returnValue) {
                ToastUtil.showToast(OpenCloudPurchaseActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(OpenCloudPurchaseActivity.this, getString(R.string.server_error));
            }

        }
    }

    private void setProgress() {
        progress = 0.0f;
        // The bar's max is the larger of actual and plan, with the target mark at the plan: plan
        // 10 and actual 15 give max 15 and target 10; plan 10 and actual 4 give max 10 and target
        // 10.
        if(shijianzhi > planzhi){
            mRoundProgressBar.setMax(shijianzhi);
            mRoundProgressBar.setMubiao(planzhi);

        }else {
            mRoundProgressBar.setMax(planzhi);
            mRoundProgressBar.setMubiao(planzhi);
        }
        // With no plan, the actual value becomes both max and target; with neither, the bar is
        // left untouched.
        if(planzhi == 0){
            // 计划值和实际值都没有时不显示进度
            if (!(shijianzhi > 0)) {
                return;
            }
            mRoundProgressBar.setMax(shijianzhi);
            mRoundProgressBar.setMubiao(shijianzhi);
        }
        //分为五份
        loadProgress = shijianzhi / 5f;
        // progress starts one step in, so the thread's first tick is already at two steps (6 of
        // 15).
        progress += loadProgress;
        mRoundProgressBar.setLoadProgress(loadProgress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick adds one step and sleeps 100 ms; once progress reaches shijianzhi the
                // exact value is set and the loop ends, so 15 in steps of 3 shows 6, 9, 12, then
                // 15.
                while ( progress <= shijianzhi) {
                    progress += loadProgress;
                    if(progress >= shijianzhi){
                        mRoundProgressBar.setProgress(shijianzhi);
                        break;
                    }else {
                        mRoundProgressBar.setProgress(progress);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


}
