/*
 * Lets the user renew one digital employee. It reads the employee id from the launching intent,
 * loads the yearly fee, and then requests a pay URL for the year count shown in etNum, which it
 * draws as a QR code. The profile is reloaded on every resume. While the screen is resumed, a
 * Timer posts a message every 2 s to a main-thread Handler. That Handler first fetches the last
 * unpaid purchase record id and then polls its status until payment succeeds. The pay URL can also
 * be shared through a WeChat-only UMeng share board.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesInfoBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 数字员工续费页面
 */
public class DigitalEmployeesRenewActivity extends BaseActivity {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.img_title)
    MyRoundedImageView imgTitle;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.tv_expirationTime)
    TextView tvExpirationTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.iv_pay_code)
    ImageView ivPayCode;
    @BindView(R.id.cdView)
    CardView cdView;
    @BindView(R.id.lr_shareWX)
    LinearLayout lrShareWX;
    /**
     * Set only by initData when a non-empty URL arrives, so it stays null until the first pay-URL
     * response; the share button checks it.
     */
    String payUrl;
    /**
     * The timer and its task are created together in autoFlush and cleared together in onPause, so
     * each resume starts a fresh schedule.
     */
    TimerTask mTimeTask;
    Timer mTimer;
    /**
     * Chooses the polling phase: while it is empty each tick fetches a record id (what=1); once it
     * is set, each tick checks that record's pay status (what=2).
     */
    public String orderId;//轮询参数

    DigitalEmployeesModel digitalEmployeesModel;//数字员工

    /**
     * Read from the "digitalEmployeesId" extra written by openActivity and passed to every model
     * call that targets one employee.
     */
    String digitalEmployeesId;//要开通的数字员工id

    /**
     * The share board offers this single platform only.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_renew);
        ButterKnife.bind(this);
        // The key must match the one used in openActivity.
        digitalEmployeesId = getIntent().getStringExtra("digitalEmployeesId");
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        initView();
        // The first pay-URL request is made only from this call's success callback, so no QR code
        // appears if loading the fee fails.
        getCloudPurchaseParameters();

    }

    @OnClick({R.id.img_add, com.mj_library.R.id.rl_back, R.id.img_reduce,R.id.img_edit,R.id.lr_shareWX})
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                // The count goes up by one (e.g. "1" becomes "2"), and a new pay URL is requested
                // for the new count, so the QR code always matches the displayed years.
                etNum.setText(MyDoubleUtils.add(etNum.getText().toString(), "1"));
                getBasDigitUserActionCreateDigitUserJumpPayUrl();
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_reduce:

                // Rejects the step when the result would be 0 or less (e.g. "1" minus 1 is 0),
                // which keeps the count at 1 or above.
                if (MyIntegerUtils.parseDouble(MyDoubleUtils.sub(etNum.getText().toString(), "1")) <= 0) {
                    ToastUtil.showToast(this, "购买年限不能小于等于0！");
                    return;
                }
                etNum.setText(MyDoubleUtils.sub(etNum.getText().toString(), "1"));
                getBasDigitUserActionCreateDigitUserJumpPayUrl();
                break;
            case R.id.img_edit:
                DigitalEmployeesEditActivity.openActivity(this,digitalEmployeesId);
                break;
            case R.id.lr_shareWX:
                // payUrl is still empty if no pay-URL response has arrived yet.
                if(StringUtil.isEmpty(payUrl)){
                    ToastUtil.showToast("还未生成支付链接");
                    return;
                }
                share(payUrl);
                break;
        }
    }

    public void initView() {
        tvTitle.setText("续费数字员工");
        ViewGroup.LayoutParams layoutParams = cdView.getLayoutParams();
        // Width and height both use the window width minus 100dp, which keeps the QR card square.
        layoutParams.width = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 100);//宽度
        layoutParams.height = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 100);//高度
        cdView.setLayoutParams(layoutParams);
        EditextUtils.setSelection(etNum);
        // Typing is disabled, so the count changes only through the add and reduce buttons, and
        // each of those also refreshes the pay URL.
        etNum.setEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads name, avatar and expiry on every resume, including a return from the screen
        // opened by img_edit.
        getDigitUserInfoById();
        autoFlush();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel and null both objects. A cancelled java.util.Timer cannot be scheduled again, so
        // autoFlush must build new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }

    }

    /**
     * 生成二维码图片
     *
     */
    public void createQRCode(String urlStr) {
        // 300dp converted to pixels is the side length of the QR bitmap, and the logo is drawn
        // over its centre.
        int size = CommonUtil.dip2px(getApplicationContext(), 300);// 图片大小

        Resources res = super.getResources();
        Bitmap logoBitmap = BitmapFactory.decodeResource(res,
                R.mipmap.qpy_logo);// logo的路径
        try {
            Bitmap bmp = BitmapUtil.createQRCodeWithLogo(urlStr, size, logoBitmap);
            // If no bitmap is produced, the previous QR image stays in place.
            if (bmp != null) {
                ivPayCode.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two independent updates: profile fields when the bean is non-null, and payUrl plus the QR
     * code when the url is non-empty. Callers pass only one of the two.
     */
    public void initData(String url, DigitalEmployeesInfoBeaan digitalEmployeesInfoBeaan) {
        if (digitalEmployeesInfoBeaan != null) {
            MyUILUtils.displayRobotImage(digitalEmployeesInfoBeaan.headUrl, imgTitle);
            tvName.setText(digitalEmployeesInfoBeaan.nickName);
            tvExpirationTime.setText(digitalEmployeesInfoBeaan.enddate);
        }
        if (!StringUtil.isEmpty(url)) {
            payUrl=url;
            createQRCode(url);
        }
    }


    /**
     * 沉浸式状态栏
     */
    @Override
    protected void isImmersionBarEnabled(boolean createOrChange, boolean statusBar, View navigationBar) {
        super.isImmersionBarEnabled(true, false, null);
    }

    public static void openActivity(Activity activity, String digitalEmployeesId) {
        Intent intent = new Intent();
        intent.putExtra("digitalEmployeesId", digitalEmployeesId);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployeesRenewActivity.class, intent);
    }


    public void getDigitUserInfoById() {
        digitalEmployeesModel.getDigitUserInfoById(digitalEmployeesId, new DigitalEmployeesCallback.IGetDigitUserInfoByIdCallback() {
            @Override
            public void getGetDigitUserInfoByIdSucess(DigitalEmployeesInfoBeaan digitalEmployeesInfoBeaan) {
                // The url is empty, so this call leaves payUrl and the QR code unchanged.
                initData("", digitalEmployeesInfoBeaan);
            }

            @Override
            public void getGetDigitUserInfoByIdFailue() {

            }
        });
    }

    /**
     * 获取开通数字员工url
     */
    public void getBasDigitUserActionCreateDigitUserJumpPayUrl() {
        // Sends the current etNum text as the count. Only success is handled, so a failed request
        // leaves the previous payUrl and QR code in place.
        digitalEmployeesModel.getBasDigitUserActionCreateDigitUserJumpPayUrl("1", etNum.getText().toString(), "1", digitalEmployeesId, new DigitalEmployeesCallback.ICreateDigitUserJumpPayUrlCallback() {
            @Override
            public void CreateDigitUserJumpPayUrlSucess(String url) {
                initData(url, null);
            }
        });
    }

    public void getCloudPurchaseParameters() {
        digitalEmployeesModel.getCloudPurchaseParameters(new DigitalEmployeesCallback.ICloudPurchaseDigituserfeeCallback() {
            @Override
            public void getCloudPurchaseDigituserfeeSucess(String fee) {
                // The fee is shown with a ￥ prefix, which share strips again before computing the
                // total.
                tvMoney.setText("￥"+ StringUtil.parseEmptyNumber(fee));
                getBasDigitUserActionCreateDigitUserJumpPayUrl();
            }

            @Override
            public void getCloudPurchaseDigituserfeeFailue() {
                // On failure the money field is cleared, and no pay URL is ever requested.
                tvMoney.setText("");
            }
        });
    }


    /**
     * Created on the main thread, so messages from the Timer's background thread are handled on
     * the UI thread, where model calls and toasts run.
     */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Stores the record id, so the next timer tick switches to status polling.
            if (msg.what == 1) {//获取id
                digitalEmployeesModel.getLastDigitUserUnPayBuyRecord(new DigitalEmployeesCallback.IGetLastDigitUserUnPayBuyRecordCallback() {
                    @Override
                    public void getLastDigitUserUnPayBuyRecordSucess(String id) {
                        orderId = id;
                    }

                    @Override
                    public void getLastDigitUserUnPayBuyRecordFailue() {
                    }
                });
            } else if (msg.what == 2 && !StringUtil.isEmpty(orderId)) {//轮询
                digitalEmployeesModel.getDigitUserBuyRecordInfo(orderId, new DigitalEmployeesCallback.IGetDigitUserBuyRecordInfoCallback() {
                    @Override
                    public void getGetDigitUserBuyRecordInfoSucess(String payStatus) {
                        // Only status "1" counts as paid. finish() leads to onPause, which stops
                        // the timer.
                        if(StringUtil.isSame(payStatus,"1")){
                            ToastUtil.showToast(DigitalEmployeesRenewActivity.this,"支付成功！");
                            finish();
                        }
                    }

                    @Override
                    public void getGetDigitUserBuyRecordInfoFailue() {
                    }
                });
            }

            super.handleMessage(msg);
        }
    };

    private void autoFlush() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    // The phase is chosen on every tick, so the switch to polling happens on the
                    // first tick after orderId is set.
                    if (StringUtil.isEmpty(orderId)) {
                        message.what = 1;
                    } else {
                        message.what = 2;
                    }
                    timeHandler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimeTask != null) {
            // The first run is immediate, then it repeats every 2000 ms. The null checks let a
            // second call add nothing new only after onPause has cleared both objects.
            mTimer.schedule(mTimeTask, 0, 2000);
        }
    }

    /**
     * Opens the share board. When a platform is picked, it builds a web card with the pay URL, a
     * title, a thumbnail, and a description holding the year count and the result of
     * MyDoubleUtils.multiplyDouble on the count and the fee text with ￥ removed (e.g. "2" and "99"
     * from "￥99").
     */
    private void share(String wxOrderUrl) {
        UMImage image = new UMImage(this, R.mipmap.weixinzhifu);//资源文件

        new ShareAction(DigitalEmployeesRenewActivity.this).setDisplayList(displaylist)
                .setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(wxOrderUrl);
                web.setTitle("数字员工");
                web.setThumb(image);
                web.setDescription("购买年限："+etNum.getText().toString()+"\n支付金额：￥"+ MyDoubleUtils.multiplyDouble(etNum.getText().toString(),tvMoney.getText().toString().replace("￥","")));
                new ShareAction(DigitalEmployeesRenewActivity.this).setPlatform(share_media).withMedia(web)
                        .setCallback(umShareListener).share();
            }
        }).open();
    }

    /**
     * Reports only the final outcome of a share as a toast naming the platform; the start event
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(DigitalEmployeesRenewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(DigitalEmployeesRenewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DigitalEmployeesRenewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
