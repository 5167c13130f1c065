/*
 * Displays a payment amount and QR code passed in through the intent, then polls the server for
 * the payment state until the screen closes. openActivity packs the money, QR code URL and pay
 * GUID into extras that initData reads back. A single-thread scheduler runs mUploadRunnable first
 * after 3 seconds, then 2 seconds after each run ends. When the server reports state "1", the
 * screen shows a toast and finishes half a second later, and onDestroy cancels the task and shuts
 * the scheduler down.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.app.Activity;
import android.content.Intent;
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
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * ChatGPT支付二维码界面
 */
public class ChatGPTPointPaymentActivity extends BaseActivity {
    @BindView(R.id.ivPaymentQRCode)
    ImageView ivPaymentQRCode;
    @BindView(R.id.tvPaymentMoney)
    TextView tvPaymentMoney;

    /**
     * Non-null while polling runs. initScheduledTask checks it so only one schedule is created,
     * and onDestroy uses it to decide whether to stop.
     */
    private ScheduledFuture<?> mUploadFuture;//任务对象
    private ScheduledExecutorService stpe;//任务调度器

    private String money = "";
    private String qrCodeUrl = "";
    /**
     * Identifies the payment whose state each poll asks for.
     */
    private String payGuid = "";

    /**
     * The extra keys pay_money, pay_qr_code and pay_guid must match the ones initData reads.
     */
    public static void openActivity(Activity activity, String money, String qrCodeUrl, String payGuid) {
        Intent intent = new Intent();
        intent.putExtra("pay_money", money);
        intent.putExtra("pay_qr_code", qrCodeUrl);
        intent.putExtra("pay_guid", payGuid);
        MyAppUtils.startActivityDataWithIntent(activity, ChatGPTPointPaymentActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean darkFont, boolean navigationBarEnable, View toolView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_gpt_point_payment);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "扫码支付", "", null);
    }

    private void initData() {
        if (getIntent() != null) {
            money = getIntent().getStringExtra("pay_money");
            qrCodeUrl = getIntent().getStringExtra("pay_qr_code");
            payGuid = getIntent().getStringExtra("pay_guid");
            // Prefixes the amount with a currency sign and shows the string as given, with no
            // number formatting.
            MyTextUtils.setText(tvPaymentMoney, "￥" + money);
            MyGlideUtils.getInstance().showImage(mActivity, ivPaymentQRCode, qrCodeUrl);
            // 每个2秒一次查询支付状态
            initScheduledTask();
        }
    }

    private void initScheduledTask() {
        // With scheduleWithFixedDelay the 2-second gap counts from the end of each run, and the
        // first run comes 3 seconds after start.
        if (mUploadFuture == null) {
            // 定义一个任务调度器
            stpe = Executors.newSingleThreadScheduledExecutor();
            // 开始这个任务，使用 scheduleWithFixedDelay 方法
            mUploadFuture = stpe.scheduleWithFixedDelay(mUploadRunnable, 3, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs on the scheduler's thread, not the main thread.
     */
    Runnable mUploadRunnable = () -> {
        MyLogUtils.d("2s一次轮询任务开始执行：：：");
        // 获得充值状态
        getPaymentState();
    };

    private void getPaymentState() {
        // Built fresh on every poll from the current user and payGuid.
        Paramats paramats = ApiRequestUtils.getRechaOrderStateParams(mUser, payGuid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    String state = returnValue.getDataFieldValue("state");
                    if (!TextUtils.isEmpty(state)) {
                        // Only state "1" acts here; finish leads to onDestroy, which stops
                        // polling. Any other state, an empty state or a failed response leaves
                        // polling running.
                        if (state.equals("1")) {
                            toastCenter("支付成功");
                            // finish runs 500 ms later through the view's message queue, after the
                            // toast has been shown.
                            tvPaymentMoney.postDelayed(() -> {
                                finish();
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                //net error
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消任务调度
        if (mUploadFuture != null) {
            // cancel(true) may interrupt a poll in progress, and shutdownNow then stops the
            // scheduler thread; both references are nulled afterwards.
            mUploadFuture.cancel(true);
            mUploadFuture = null;
            stpe.shutdownNow();
            stpe = null;
        }
    }
}
