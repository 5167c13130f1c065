/*
 * Shows a payment QR code for one promotion order and polls the server until that order is
 * reported as paid. openActivity puts the order id and amount into extras and starts this screen
 * for a result with request code 0X89. onCreate binds the views, initView wires the share button,
 * and initData reads the extras, builds the pay page URL, draws it as a QR bitmap, shows the
 * amount and starts polling. A single-thread scheduler calls getTenAnniPaymentResultState; when it
 * reports paid, the screen sets RESULT_OK and finishes. onDestroy cancels the poll and shuts down
 * the executor.
 */
package com.synetec.handscanner.ui.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * @describe:10周年活动收款二维码页面
 */
public class QpyTenAnniPayActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these views must not be touched before that call.
     */
    @BindView(R.id.ivPaymentQRCode)
    ImageView ivPaymentQRCode;
    @BindView(R.id.tvPaymentMoney)
    TextView tvPaymentMoney;
    @BindView(R.id.tvShareWXBtn)
    TextView tvShareWXBtn;


    /**
     * Used both as the id in the QR URL and as the buy_id sent on every poll.
     */
    private String dealId = ""; //支付订单id
    private String money = ""; //活动金额
    /**
     * Stays empty unless a non-empty order id arrived, and the share button checks this to choose
     * between sharing and a toast.
     */
    private String qrCodeUrl = "";

    /**
     * The extra keys here must match the ones initData reads; the caller gets RESULT_OK back only
     * after the server confirms payment.
     */
    public static void openActivity(Activity activity, String dealId, String money) {
        Intent mIntent = new Intent();
        mIntent.putExtra("pay_deal_id", dealId);
        mIntent.putExtra("pay_money", money);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QpyTenAnniPayActivity.class,
                mIntent, 0X89);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isWhiteTheme, boolean isBarEnable, View toolBar) {
        // The incoming arguments are ignored: this screen always asks for the white theme with the
        // bar enabled and no toolbar.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initView and initData touch
        // any bound view.
        setContentView(R.layout.activity_qpy_ten_anni_pay);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "收款", "", null);
        // Shares qrCodeUrl as a web page whose description includes the amount, and the click is
        // reported to analytics in both branches.
        tvShareWXBtn.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                WXSdkUtils.getInstance().shareWebPage(mActivity, true, qrCodeUrl,
                        "示例平台10周年续费活动", "您需要支付 ￥" + money + " 元", R.drawable.ic_ten_anni_wx_share);
            } else {
                toastBottomView("收款二维码异常，请退出重试");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing extra, and concatenation then shows the
            // amount as "￥null".
            money = getIntent().getStringExtra("pay_money");
            dealId = getIntent().getStringExtra("pay_deal_id");
            if (!TextUtils.isEmpty(dealId)) {
                // Both pay page URLs get the same query tail: the user's company id and payType=2.
                String param = "&xid=" + mUser.xpartscompanyid + "&payType=2";
                // Picks the test pay page when the first string contains the second, otherwise the
                // production page.
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {//测试环境
                    qrCodeUrl = "http://my.test.vendor.example/UserCenter/PayErpOnlinePay?id=" + dealId + param;
                } else {
                    qrCodeUrl = "https://ssl.vendor.example/UserCenter/PayErpOnlinePay?id=" + dealId + param;
                }
                // The QR side is the screen width minus 40dp in pixels, e.g. a 1080px-wide screen
                // at density 3 gives about 1080 - 120 = 960px.
                Bitmap bitmap = BitmapUtil.createQRCode(qrCodeUrl, LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 40));
                ivPaymentQRCode.setImageBitmap(bitmap);
            }
            MyTextUtils.setText(tvPaymentMoney, "￥" + money);
            // Starts even when no order id was passed; the guard inside makes repeated calls
            // harmless.
            initScheduledTask();
        }
    }

    /**
     * A non-null future marks polling as already started, and onDestroy clears both fields.
     */
    private ScheduledFuture<?> mUploadFuture;
    private ScheduledExecutorService mUploadExecutor;

    /**
     * Runs on the executor's background thread, not the UI thread, and only fires off the request.
     */
    Runnable mUploadRunnable = () -> {
        MyLogUtils.d("getTenAnniPaymentResultState() 2s一次轮询任务开始执行：：：");
        getTenAnniPaymentResultState();
    };

    private void initScheduledTask() {
        if (mUploadFuture == null) {
            mUploadExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first check comes 3 seconds after start, then 2 seconds after each run ends;
            // fixed delay means runs never overlap.
            mUploadFuture = mUploadExecutor.scheduleWithFixedDelay(mUploadRunnable, 3, 2, TimeUnit.SECONDS);
        }
    }

    private void getTenAnniPaymentResultState() {
        Paramats paramats = new Paramats("UserCenterAction.GetPayState");
        paramats.setParameter("buy_id", dealId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Only the string "1" counts as paid; any other value, or a missing field,
                    // leaves polling running.
                    String pay_state = returnValue.getDataFieldValue("pay_state");
                    if (StringUtil.isSame(pay_state, "1")) {//已付款
                        toastCenter("付款成功");
                        Intent mIntent = new Intent();
                        setResult(Activity.RESULT_OK, mIntent);
                        // postDelayed on a view runs the finish on the UI thread half a second
                        // later, after the toast is shown.
                        tvPaymentMoney.postDelayed(() -> finish(), 500);
                    }
                }

            }

            // Failures are ignored; the next scheduled poll simply asks again.
            @Override
            public void onResponseFailed(String result) {

            }
        });
        apiCaller2.entrace("https://dc.vendor.example/appservice.asmx/", paramats, mActivity, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadFuture != null) {
            // cancel(true) may interrupt a run in progress, and shutdown stops the executor from
            // taking new runs.
            mUploadFuture.cancel(true);
            mUploadFuture = null;
        }
        if (mUploadExecutor != null) {
            mUploadExecutor.shutdown();
            mUploadExecutor = null;
        }
    }
}
