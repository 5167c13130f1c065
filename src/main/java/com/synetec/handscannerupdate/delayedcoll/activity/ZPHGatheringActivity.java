/*
 * Shows a payment QR code and amount passed in by the starting Intent, lets the user share the
 * payment link through the UMeng share board, and polls a server every two seconds until the
 * payment is confirmed. onCreate reads the extras and copies the URL into qrcodeUrl through
 * setDatas, then initView renders the code. onResume starts a Timer whose task posts message 1 to
 * a main-thread Handler, and onPause tears that Timer down. The Handler picks one of two status
 * queries by payType, and each callback closes the screen once the reply counts as paid, either
 * opening the apply screen or returning RESULT_OK to the caller.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Timer;
import java.util.TimerTask;

public class ZPHGatheringActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_code;
    TextView tv_gathering;
    /**
     * Payment link encoded in the QR code and also used as the shared web URL; setDatas fills it
     * from scan_payment_url.
     */
    String qrcodeUrl;
    /**
     * Built in setBarcodeOrMoney and handed to UMImage in share(), so it stays null when qrcodeUrl
     * was empty.
     */
    private Bitmap qrcode;

    String scan_payment_url;
    String dealId;
    String money;
    int payType;//1:延期收款;2:充值淘气豆;其他:查询付款状态

    /**
     * Holds the most recently created instance so other screens can reach it; assigned in
     * onCreate.
     */
    public static ZPHGatheringActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zphgathering);
        activity = this;
        scan_payment_url = getIntent().getStringExtra("scan_payment_url");
        dealId = getIntent().getStringExtra("dealId");
        money = getIntent().getStringExtra("money");
        // Defaults to 0 when the extra is absent, which sends polling to the GetPayState query.
        payType = getIntent().getIntExtra("payType", 0);
        // 230 × 0.003921569 ≈ 0.902, applied as this window's brightness only.
        setBrightness(this, 230);
        // Must run before initView, because setBarcodeOrMoney reads the qrcodeUrl that setDatas
        // fills.
        setDatas();
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("收款");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_code = (ImageView) findViewById(R.id.img_code);
        tv_gathering = (TextView) findViewById(R.id.tv_gathering);
        findViewById(R.id.lr_share).setOnClickListener(this);

        setBarcodeOrMoney();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lr_share) {
            share();
        } else if (id == com.mj_library.R.id.rl_back) {
            ZPHGatheringActivity.this.finish();
        }
        // Reports every click to the analytics SDK, including views handled by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on each resume; onPause cancels it, so no queries run while the screen
        // is hidden.
        autoFlush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, so the field is cleared and autoFlush
        // builds a fresh one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A cancelled TimerTask cannot be rescheduled either, hence the reset to null.
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    /***********************
     * 控件数据设置方法
     ***********************
     */
    public void setBarcodeOrMoney() {
        // With no URL the image stays blank, but the amount is still shown.
        if (!StringUtil.isEmpty(qrcodeUrl)) {
            // The QR side is the screen width less a 40dp margin; if 40dp converts to 120px, a
            // 1080px-wide screen gives a 960px code.
            int screenW = LayoutParamentUtils.getWindowParamentWidth(ZPHGatheringActivity.this)- LayoutParamentUtils.dip2px(ZPHGatheringActivity.this, 40.0f);
            qrcode = BitmapUtil.createQRCode(qrcodeUrl, screenW);
            img_code.setImageBitmap(qrcode);
        }
        // A null money extra is concatenated as the text null after the sign.
        tv_gathering.setText("¥" + money);
    }

    public void setDatas() {
        qrcodeUrl = scan_payment_url;
    }

    /**
     * 设置App屏幕亮度
     * 因为屏幕亮度数值范围在0~1之间，但是传入的亮度范围在0~255之间，所以只要再除以一个255就好了
     *
     * @param brightness
     */
    public static void setBrightness(Activity activity, int brightness) {
        // 0.003921569 is 1/255, so 255 maps to 1.0 and 0 to 0.0; inputs above 255 go past the 0–1
        // range.
        float f = (float) 0.003921569 * brightness;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = f;
        activity.getWindow().setAttributes(lp);
    }


    /*************************
     * UMeng 分享相关
     * ***********************
     */
    private void share() {
        // The thumbnail is built once here and captured by the board callback below.
        UMImage image = new UMImage(ZPHGatheringActivity.this, qrcode);
        new ShareAction(ZPHGatheringActivity.this).setDisplayList(displaylist)
                .setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Any board entry other than the station-message one shares a web card
                        // pointing at qrcodeUrl; that entry does nothing.
                        if (!snsPlatform.mShowWord.equals("umeng_socialize_station_message")) {
                            UMWeb web = new UMWeb(qrcodeUrl);
                            web.setTitle(mUser.chainname + "正在向您收款");//标题
                            web.setThumb(image);  //缩略图
                            web.setDescription("您需要支付￥" + money + "元 ");//描述
                            new ShareAction(ZPHGatheringActivity.this).setPlatform(share_media)
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                        }
                    }
                })
                .open();
    }

    /**
     * Only WeChat is offered on the share board.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };

    /**
     * Used by both ShareActions; onStart is empty, and each of the other three shows a toast
     * naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ZPHGatheringActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZPHGatheringActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ZPHGatheringActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    Timer mTimer;
    TimerTask mTimeTask;

    /**
     * Creates the Timer and task only when they are missing, then schedules with no delay and a
     * 2000 ms period. The task runs on the Timer thread, so it posts to timeHandler rather than
     * touching views.
     */
    private void autoFlush() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {  //要定时执行的代码
                    Message message = new Message();
                    message.what = 1;     //和下面相连，自己任意定义
                    timeHandler.sendMessage(message);//利用Handle发送消息
                }
            };
        }
        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 0L, 2000L);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it binds to the
     * main thread's Looper, and the queries and their UI work start there.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {     //和上面定义的一样   即可实现定时
                // payType 1 and 2 poll the IsAlreadyPayMoney action; any other value polls
                // GetPayState with dealId as buy_id.
                if (payType == 1 || payType == 2) {
                    getUsbPlfActionIsAlreadyPayMoney();
                } else {
                    getUserCenterActionGetPayState();
                }
            }
            super.handleMessage(msg);
        }

    };

    //查询是否已付款
    private void getUsbPlfActionIsAlreadyPayMoney() {
        Paramats paramats = new Paramats("UsbPlfAction.IsAlreadyPayMoney", mUser.rentid);
        paramats.setParameter("companyid", Constant.ZPHTestXpartsId);
        // Type becomes "0" for payType 1 and "2" for payType 2; the empty branch is not reached
        // from the Handler, which calls this only for 1 or 2.
        paramats.setParameter("Type", payType == 1 ? "0" : payType == 2 ? "2" : "");
        paramats.setParameter("Id", dealId);
        paramats.setParameter("userId", mUser.ZPHUserId);
        paramats.setParameter("Source", "Mobile");
        // Only top-up requests carry the customer id.
        if (payType == 2) {
            paramats.setParameter("customerid", mUser.ZPHCustId);
        }
        ApiCaller2 apiCaller = new ApiCaller2(new GetUsbPlfActionIsAlreadyPayMoney(this));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ZPHGatheringActivity.this, false);
    }

    private class GetUsbPlfActionIsAlreadyPayMoney extends DefaultHttpCallback {
        public GetUsbPlfActionIsAlreadyPayMoney(Context paramContext) {
            super(paramContext);
        }

        @Override
        public void onResponseSuccess(String response) {
            ReturnValue res = GsonUtil.getPerson(response, ReturnValue.class);
            // An unparsable reply is ignored, and polling continues on the next tick.
            if (res == null) {
                return;
            }
            // The branch taken depends only on payType, not on any field of res.
            if (payType == 1) {
                ToastUtil.showmToast(ZPHGatheringActivity.this, "收款完成，跳转申请页面！");
                // 跳转申请页面
                Intent intent = new Intent(ZPHGatheringActivity.this, DelayedCollApplyActivity.class);
                startActivity(intent);

                // Closes the earlier list screen through its static instance before this one
                // finishes.
                FinishSelectActivity.getInstance().finishActivity(DelayedCollNoneSettledActivity.activity);

                ZPHGatheringActivity.this.finish();
            } else if (payType == 2) {
                ToastUtil.showmToast(ZPHGatheringActivity.this, "充值淘气豆成功！");
                setResult(Activity.RESULT_OK);
                ZPHGatheringActivity.this.finish();
            }
        }

        /**
         * Failures leave the screen open, and the timer keeps polling.
         */
        @Override
        public void onResponseFailed(String response) {
            ReturnValue res = GsonUtil.getPerson(response, ReturnValue.class);
        }
    }

    //查询支付状态
    private void getUserCenterActionGetPayState() {
        Paramats paramats = new Paramats("UserCenterAction.GetPayState");
        paramats.setParameter("buy_id", dealId);
        ApiCaller2 apiCaller = new ApiCaller2(new GetUserCenterActionGetPayState(this));
        apiCaller.entrace("https://service.example/appservice.asmx/", paramats, ZPHGatheringActivity.this, false);
    }

    private class GetUserCenterActionGetPayState extends DefaultHttpCallback {
        public GetUserCenterActionGetPayState(Context paramContext) {
            super(paramContext);
        }

        @Override
        public void onResponseSuccess(String response) {
            ReturnValue res = GsonUtil.getPerson(response, ReturnValue.class);
            if (res == null) {
                return;
            }
            // Only a pay_state equal to "1" finishes with RESULT_OK; any other value keeps
            // polling.
            if (StringUtil.isSame(res.getDataFieldValue("pay_state"), "1")) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ToastUtil.showmToast(ZPHGatheringActivity.this, "付款成功！");
                ZPHGatheringActivity.this.finish();
            }
        }

        /**
         * Failures are ignored; the next timer tick retries.
         */
        @Override
        public void onResponseFailed(String response) {
        }
    }
}
