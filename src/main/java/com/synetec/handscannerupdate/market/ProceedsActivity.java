/*
 * Payment collection screen. It shows the amount, the customer name and a QR code drawn from a URL
 * passed in the intent. When a gathering_id is given, it asks the server every 2 seconds until
 * pay_state is "1", then shows a toast and closes. Polling is armed in onResume and its pending
 * check is removed in onPause. Each reply schedules the next check rather than a fixed timer. A
 * detail link, shown only when a detail URL exists, opens PaymentWebViewActivity.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * 扫码收款：显示金额和收款二维码，有 gathering_id 时每 2 秒查询一次是否已支付
 */
public class ProceedsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All four are filled from intent extras in onCreate; qrCodeUrl falls back to
     * QR_CODE_KEY_NOCHECK when QR_CODE_KEY is empty.
     */
    private String price, qrCodeUrl, detailUrl, gatheringId;
    /**
     * Bound to the main looper, so checkPayTask runs on the UI thread and may call finish
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can cancel whichever check is waiting.
     */
    private final Runnable checkPayTask = new Runnable() {
        @Override
        public void run() {
            checkPayState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds);
        Intent intent = getIntent();
        price = intent.getStringExtra("PRICE_KEY");
        qrCodeUrl = intent.getStringExtra("QR_CODE_KEY");
        // 没有校验地址时用不校验的收款地址
        if (StringUtil.isEmpty(qrCodeUrl)) qrCodeUrl = intent.getStringExtra("QR_CODE_KEY_NOCHECK");
        detailUrl = intent.getStringExtra("QR_CODE_KEY_DETAIL");
        gatheringId = intent.getStringExtra("gathering_id");

        ((TextView) findViewById(R.id.title)).setText("收款");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + StringUtil.parseEmpty(price));
        ((TextView) findViewById(R.id.tv_customer)).setText(StringUtil.parseEmpty(intent.getStringExtra("customerName")));
        View tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setVisibility(StringUtil.isEmpty(detailUrl) ? View.GONE : View.VISIBLE);
        tvDetail.setOnClickListener(this);
        // No QR code is drawn when both URL extras are empty.
        if (!StringUtil.isEmpty(qrCodeUrl)) {
            // The code's side is two thirds of the screen width; a 1080 px wide screen gives a 720
            // px code.
            Bitmap qrcode = BitmapUtil.createQRCode(qrCodeUrl, getResources().getDisplayMetrics().widthPixels * 2 / 3);
            ((ImageView) findViewById(R.id.img_code)).setImageBitmap(qrcode);
        }
        // 调亮屏幕，便于扫码
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 230/255 is about 0.9 of full brightness and applies only to this window.
        lp.screenBrightness = 230 / 255f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a gathering_id no polling starts; with one, the first check comes 2 s after each
        // resume.
        if (!StringUtil.isEmpty(gatheringId)) handler.postDelayed(checkPayTask, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a check that is still waiting in the handler.
        handler.removeCallbacks(checkPayTask);
    }

    //查询二维码支付状态
    private void checkPayState() {
        // Asks PlanAction.IsAlreadyPay for the user's rentid, with mid set to the gathering id.
        Paramats pr = new Paramats("PlanAction.IsAlreadyPay", mUser.rentid);
        pr.setParameter("mid", gatheringId);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Only a pay_state of exactly "1" stops the loop. A null parse result or any other
                // state falls to the next branch and is checked again 2 s later.
                if (value != null && StringUtil.isSame(value.getDataFieldValue("pay_state"), "1")) {
                    ToastUtil.showToast("收款成功");
                    finish();
                } else if (!isFinishing()) {
                    handler.postDelayed(checkPayTask, 2000);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failed requests retry at the same 2 s interval, with no limit, while the screen
                // is not finishing.
                if (!isFinishing()) handler.postDelayed(checkPayTask, 2000);
            }
        }).entrace(Constant.getErpUrl(this), pr, this, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_detail) {
            Intent intent = new Intent(this, PaymentWebViewActivity.class);
            intent.putExtra("TITLE_KEY", "收款详情");
            // These keys are the ones PaymentWebViewActivity copies into its "http" and "title"
            // extras.
            intent.putExtra("URL_KEY", detailUrl);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
