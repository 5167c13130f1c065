/*
 * Drives a purchase screen where the user picks a year count, sees a payment QR code and can share
 * the payment link to WeChat. On create it loads the unit fee and, once that arrives, requests a
 * pay URL for the current count and draws it as a QR code. The plus and minus buttons change the
 * count and request a fresh URL each time. While the screen is resumed, a Timer ticks every 2000
 * ms and posts to timeHandler on the main thread. With no orderId, a tick fetches the last unpaid
 * record id into orderId; once set, ticks poll that order and finish the screen when it is paid.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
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

public class DigitalEmployeesPurchaseActivity extends BaseActivity {

    @BindView(com.mj_library.R.id.img_title)
    ImageView imgTitle;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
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
     * All server requests go through this model, and results come back through the callback
     * interfaces passed to it; it must exist before the first request in onCreate.
     */
    DigitalEmployeesModel digitalEmployeesModel;
    /**
     * Id of the last unpaid purchase record, shared between the timer task, which reads it to
     * choose the message, and the handler callbacks, which write it; empty means look it up,
     * non-empty means poll its pay status.
     */
    public String orderId;
    /**
     * Most recent pay URL, which is also what the QR code shows; sharing is refused while it is
     * empty.
     */
    String payUrl;
    /**
     * Created in autoFlush and cancelled and nulled in onPause, so each onResume builds a fresh
     * pair; a cancelled Timer cannot be scheduled again.
     */
    TimerTask mTimeTask;
    Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_add);
        ButterKnife.bind(this);
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        initView();
        // The fee request comes first because its success callback triggers the first pay-URL
        // request.
        getCloudPurchaseParameters();
    }

    @Override
    protected void isImmersionBarEnabled(boolean b, boolean isDarkMode, View statusBarColorView) {
        // Ignores the passed arguments and always enables the immersion bar with isDarkMode false
        // and no status bar view.
        super.isImmersionBarEnabled(true, false, null);
    }

    public void initView() {
        // Makes the card square with a side of window width minus 100 dp; for example, a 1080 px
        // window at density 3 gives 1080 - 300 = 780 px per side, assuming the helpers return
        // pixel width and convert dp to px.
        ViewGroup.LayoutParams layoutParams = cdView.getLayoutParams();
        layoutParams.width = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 100);
        layoutParams.height = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 100);
        cdView.setLayoutParams(layoutParams);
        EditextUtils.setSelection(etNum);
        // Typing is disabled, so the count changes only through the plus and minus buttons, and
        // each of those also requests a matching pay URL.
        etNum.setEnabled(false);

    }

    /**
     * Stores the URL before drawing it, so a later share sends the same link that the QR code
     * encodes.
     */
    public void initData(String payUrl) {
        this.payUrl = payUrl;
        createQRCode(payUrl);
    }

    /**
     * The share board offers WeChat only.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the screen is in the foreground.
        autoFlush();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both are nulled after cancelling so that autoFlush creates new ones rather than
        // rescheduling cancelled objects.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    public void createQRCode(String contentStr) {
        // Draws a 300 dp QR code with the qpy_logo image in it. If creation throws or returns
        // null, the image view keeps its previous bitmap.
        int width = CommonUtil.dip2px(getApplicationContext(), 300);
        Bitmap IC_LAUNCHER = BitmapFactory.decodeResource(super.getResources(), R.mipmap.qpy_logo);
        try {
            Bitmap bmp = BitmapUtil.createQRCodeWithLogo(contentStr, width, IC_LAUNCHER);
            if (bmp != null) {
                ivPayCode.setImageBitmap(bmp);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void openActivity(Activity activity) {
        // The caller receives request code 506 in its activity result.
        MyAppUtils.startActivityForResult(activity, DigitalEmployeesPurchaseActivity.class, 506);

    }


    @OnClick({R.id.img_add, R.id.img_reduce, R.id.lr_shareWX, com.mj_library.R.id.rl_back})
    public void onClick(View view) {


        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_add:
                // The count is stepped with string arithmetic, then a new pay URL is requested for
                // the new count.
                etNum.setText(MyDoubleUtils.add(etNum.getText().toString(), "1"));
                getBasDigitUserActionCreateDigitUserJumpPayUrl();
                break;
            case R.id.lr_shareWX:


                // Until the first pay URL arrives, tapping share only shows a toast.
                if (StringUtil.isEmpty(payUrl)) {
                    ToastUtil.showToast("还未生成支付链接");
                    return;
                }
                share(payUrl);


                break;
            case R.id.img_reduce:
                // Keeps the count at 1 or more: from "1", 1 - 1 = 0, which is ≤ 0, so a toast
                // shows and neither the count nor the URL changes.
                if (MyIntegerUtils.parseDouble(MyDoubleUtils.sub(etNum.getText().toString(), "1")) <= 0) {
                    ToastUtil.showToast(this, "购买年限不能小于等于0！");
                    return;
                }
                etNum.setText(MyDoubleUtils.sub(etNum.getText().toString(), "1"));
                getBasDigitUserActionCreateDigitUserJumpPayUrl();
                break;
        }

    }


    /**
     * Requests a pay URL for the current count, with the other three arguments fixed. Only the
     * success path is handled: it clears orderId so the timer looks up the record behind the new
     * URL, then redraws the QR code.
     */
    public void getBasDigitUserActionCreateDigitUserJumpPayUrl() {

        digitalEmployeesModel.getBasDigitUserActionCreateDigitUserJumpPayUrl("1", etNum.getText().toString(), "0", "0", new DigitalEmployeesCallback.ICreateDigitUserJumpPayUrlCallback() {
            @Override
            public void CreateDigitUserJumpPayUrlSucess(String payUrl) {
                orderId = null;
                initData(payUrl);
            }
        });

    }


    public void getCloudPurchaseParameters() {
        digitalEmployeesModel.getCloudPurchaseParameters(new DigitalEmployeesCallback.ICloudPurchaseDigituserfeeCallback() {
            @Override
            public void getCloudPurchaseDigituserfeeSucess(String digituserfee) {
                // The fee is shown with a ￥ prefix, which share strips again to compute the
                // amount; on failure the text is left empty.
                tvMoney.setText("￥" + StringUtil.parseEmptyNumber(digituserfee));

                getBasDigitUserActionCreateDigitUserJumpPayUrl();
            }

            @Override
            public void getCloudPurchaseDigituserfeeFailue() {
                tvMoney.setText("");
            }
        });

    }


    /**
     * Created with no looper argument during construction on the main thread, so messages posted
     * from the Timer thread are handled on the UI thread, where views and finish can be used.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                digitalEmployeesModel.getLastDigitUserUnPayBuyRecord(new DigitalEmployeesCallback.IGetLastDigitUserUnPayBuyRecordCallback() {
                    @Override
                    public void getLastDigitUserUnPayBuyRecordSucess(String lastDigitUserUnPayBuyRecord) {

                        // orderId is cleared when a new pay URL arrives. While it is set, every
                        // later tick checks payment status.
                        orderId = lastDigitUserUnPayBuyRecord;
                    }

                    @Override
                    public void getLastDigitUserUnPayBuyRecordFailue() {

                    }
                });
            } else if (msg.what == 2) {

                // orderId may have been cleared by a new pay URL after the tick chose message 2,
                // so the poll is skipped.
                if (StringUtil.isEmpty(orderId)) {
                    return;
                }
                digitalEmployeesModel.getDigitUserBuyRecordInfo(orderId, new DigitalEmployeesCallback.IGetDigitUserBuyRecordInfoCallback() {
                    @Override
                    public void getGetDigitUserBuyRecordInfoSucess(String ispay) {
                        // Only "1" counts as paid; any other value leaves polling running for the
                        // next tick.
                        if (StringUtil.isSame(ispay, "1")) {
                            ToastUtil.showToast(DigitalEmployeesPurchaseActivity.this, "支付成功！");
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

    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DigitalEmployeesPurchaseActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DigitalEmployeesPurchaseActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DigitalEmployeesPurchaseActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Reuses an existing timer or task if one is present, then schedules the task with no delay
     * and a 2000 ms period.
     */
    private void autoFlush() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // The message type is chosen on the Timer thread from orderId at the moment of
                    // the tick: 1 means look up the unpaid record, 2 means poll its status.
                    Message message = new Message();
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
            //立即执行，之后每2000ms执行一次

            mTimer.schedule(mTimeTask, 0, 2000);
        }

    }

    /**
     * Opens the share board; picking a platform shares a web link to the given URL. Its
     * description shows the year count and amount = count × fee, e.g. count "2" and fee text "￥99"
     * give 198; the amount depends on tvMoney, which is empty if the fee failed to load.
     */
    private void share(String wxOrderUrl) {
        UMImage image = new UMImage(this, R.mipmap.weixinzhifu);
        new ShareAction(this).setDisplayList(displaylist).setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb(wxOrderUrl);
                        web.setTitle("数字员工");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription("购买年限：" + etNum.getText().toString() + "\n支付金额：￥" + MyDoubleUtils.multiplyDouble(etNum.getText().toString(), tvMoney.getText().toString().replace("￥", "")));//描述
                        new ShareAction(DigitalEmployeesPurchaseActivity.this).setPlatform(share_media).withMedia(web)
                                .setCallback(umShareListener).share();

                    }
                }).open();

    }

}
