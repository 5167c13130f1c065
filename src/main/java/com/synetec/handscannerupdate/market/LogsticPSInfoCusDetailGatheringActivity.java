/*
 * Shows a payment QR code for one customer's delivery plan, watches until it is paid, and lets the
 * user change the amount or take cash instead. onCreate reads the intent extras, setDatas copies
 * the payment URL and contact fields, and initView draws the code and amount and checks the cash
 * permission. While the screen is resumed, a Timer posts a message every two seconds and the
 * handler asks the server whether the code is paid; once it is, the finish screen opens. The edit
 * and cash actions first fetch pay_state and un_check_amt, then open one dialog. Its OK button
 * runs the IOU, new-code or cash request, and these share str_temp, str_exceed and the money and
 * discount fields of the parameter model.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailGatheringFinishModle;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailParmtModle;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 二维码收款
 */
public class LogsticPSInfoCusDetailGatheringActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 二维码
     */
    ImageView img_code;
    /**
     * 收款单号-计划单号
     */
    LogsticPSInfoCusDetailParmtModle logsticPSInfoCusDetailParmtModle;
    //计划单
    PlanListInfoCusDetailModle planListInfoCusDetailModle;
    /**
     * 收款金额
     */
    TextView tv_gathering;
    /**
     * 实际收款
     */
    EditText et_nowReceivables;
    /**
     * 返回二维码地址ID
     */
    String gathering_id;
    //现金收款
    TextView title_listTitle;

    /**
     * Checkbox in the edit dialog, bound again each time the dialog is built. When checked, the
     * shortfall in str_exceed goes to the server as an IOU amount (AddIOU) or as arAmt
     * (GatherPlan).
     */
    CheckBox ck_exceed;
    private ImageView iv_select_shop_number;
    //站内信
    private Dialog sendMessage;
    private TextView tv_client;
    private TextView tv_receiver;
    private TextView tv_receiver_name;
    private EditText et_link;
    private EditText et_remark;
    private TextView tv_shop_number;
    private TextView tv_bind_shop_number;
    /**
     * Bitmap drawn by setBarcodeOrMoney from qrcodeUrl. It is also the thumbnail when sharing, and
     * stays null while no URL has been encoded.
     */
    private Bitmap qrcode;

    /**
     * Contact fields copied from the plan model in setDatas and shown in the station-message
     * dialog; they stay null when no plan model was passed.
     */
    private String customerName;
    private String linkman;
    private String mobile;
    private String shopNumber;
    private Boolean isSaleOrder;
    private String tel;
    private String customerId;
    /**
     * Payment link encoded into the QR code and shared as a web link. It starts as
     * scan_payment_url and is replaced by the PayMentCode from each successful submit().
     */
    String qrcodeUrl;


    /**
     * Platforms listed on the share board that share() opens.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
    };
    TextView tv_cfbornehandlingfee;


    /**
     * Share callbacks; each outcome shows a toast naming the platform, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LogsticPSInfoCusDetailGatheringActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LogsticPSInfoCusDetailGatheringActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LogsticPSInfoCusDetailGatheringActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /**
     * Quick-discount presets built by getReductionListDatas, with at most three entries; the three
     * reduction buttons read indexes 0 to 2.
     */
    List<String> listTempReductionList;
    /**
     * Gap between the actual receivable and the amount typed, set by the amount watcher only when
     * the amount is lower. It keeps its last value until the next such entry.
     */
    public String str_exceed = "";
    /**
     * Payment state from GetDetailsPayState. A value of 0 or less shows the discount row, caps the
     * amount at the actual receivable and allows the IOU path.
     */
    String pay_state = "";
    /**
     * Outstanding amount from GetDetailsPayState. It is the dialog's receivable and the source of
     * the discount presets.
     */
    String un_check_amt = "";
    /**
     * Last text of the amount field, taken when the dialog is built and on every edit; OK copies
     * it into the model's money.
     */
    String str_temp;
    /**
     * Intent extras: the fee to show, the flag whose value "1" makes submit() work out the fee
     * again, the rate used in that formula, and the first payment URL.
     */
    String cfbornehandlingfee, cf_borne_handling_fee, handlingrate, scan_payment_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic_psinfo_cus_detail_gathering);
        // Both models arrive as Serializable extras. The parameter model is read throughout
        // (money, ids, discount), so the caller must supply it; the plan model may be absent.
        logsticPSInfoCusDetailParmtModle = (LogsticPSInfoCusDetailParmtModle) getIntent().getSerializableExtra("logsticPSInfoCusDetailParmtModle");
        planListInfoCusDetailModle = (PlanListInfoCusDetailModle) getIntent().getSerializableExtra("planListInfoCusDetailModle");
        //二维码
        scan_payment_url = getIntent().getStringExtra("scan_payment_url");
        // Id of the payment record that the poll sends as "mid"; submit() replaces it when a new
        // code is made.
        gathering_id = getIntent().getStringExtra("gathering_id");
        //手续费
        cfbornehandlingfee = getIntent().getStringExtra("cfbornehandlingfee");
        //是否转嫁手续费
        cf_borne_handling_fee = getIntent().getStringExtra("cf_borne_handling_fee");
        handlingrate = getIntent().getStringExtra("handlingrate");

        // Sets this window to 230/255 ≈ 0.90 of full brightness. setDatas must then run before
        // initView, because setBarcodeOrMoney reads the qrcodeUrl that setDatas fills in.
        setBrightness(this, 230);//设置屏幕亮度


        //设置一些数据
        setDatas();
        //创建
        initView();
    }

    //创建
    public void initView() {
        // The back area closes the screen through onClick.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mUser.chainname);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        title_listTitle = (TextView) findViewById(R.id.title_listTitle);
        // This title works as the cash-payment button (getDialogType(2)); isMoneyCashGather sets
        // whether it is visible.
        title_listTitle.setText("现金收款");
        title_listTitle.setOnClickListener(this);


        img_code = (ImageView) findViewById(R.id.img_code);
        tv_gathering = (TextView) findViewById(R.id.tv_gathering);
        tv_cfbornehandlingfee = (TextView) findViewById(R.id.tv_cfbornehandlingfee);
        // The edit icon and the share area are also routed to onClick.
        findViewById(R.id.img_eidt).setOnClickListener(this);
        findViewById(R.id.lr_share).setOnClickListener(this);

        //手续费
        tv_cfbornehandlingfee.setText("手续费：¥" + cfbornehandlingfee);
        if (MyIntegerUtils.parseDouble(cfbornehandlingfee) > 0) {
            tv_cfbornehandlingfee.setVisibility(View.VISIBLE);
        } else {
            tv_cfbornehandlingfee.setVisibility(View.VISIBLE);
        }


        //二维码和金额
        setBarcodeOrMoney();
        //查看该模块的权限
        isMoneyCashGather();
    }

    /**
     * 返回，分享
     */
    @Override
    public void onClick(View v) {
        // Dispatches the back, edit, share and cash clicks; other ids fall through to the tracking
        // call.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_eidt:
                // Editing needs the gathering-edit permission. On success the pay state is fetched
                // and then the dialog opens as type 1.
                checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.mark_logistics_ps_module_code),
                        getResources().getString(R.string.popedom_money_gatheringEdit),
                        new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                getDialogType(1);
                            }

                            @Override
                            public void failure(String reuslt) {

                                // The failure body is parsed as a ReturnValue; its message is
                                // shown, or the generic server error when it does not parse.
                                ReturnValue person3 = GsonUtil.getPerson(reuslt,
                                        ReturnValue.class);
                                if (person3 != null) {
                                    ToastUtil.showToast(
                                            LogsticPSInfoCusDetailGatheringActivity.this,
                                            person3.Message);
                                } else {
                                    ToastUtil.showToast(
                                            LogsticPSInfoCusDetailGatheringActivity.this,
                                            getString(R.string.server_error));
                                }

                            }
                        });

                break;
            case R.id.lr_share:
                share();
                break;
            //现金收款
            case R.id.title_listTitle:
                // Cash payment opens the same dialog as type 2, again after fetching the pay
                // state.
                getDialogType(2);
                break;

        }
        // Every click, the back button included, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts again each time the screen returns to the foreground.
        autoFlush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both timer objects are cancelled and set to null. A cancelled Timer or TimerTask cannot
        // be scheduled again, so autoFlush must build new ones on the next resume.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    //二维码和金额
    public void setBarcodeOrMoney() {
        // The QR code is only drawn when a URL exists. Its side is the window width less 40 dp.
        if (!StringUtil.isEmpty(qrcodeUrl)) {
            qrcode = BitmapUtil.createQRCode(qrcodeUrl,
                    LayoutParamentUtils.getWindowParamentWidth(LogsticPSInfoCusDetailGatheringActivity.this)
                            - LayoutParamentUtils.dip2px(LogsticPSInfoCusDetailGatheringActivity.this, 40));
            img_code.setImageBitmap(qrcode);
        }
        // The amount label always shows the model's money, so after an edit it shows the newly
        // submitted amount.
        tv_gathering.setText("¥" + logsticPSInfoCusDetailParmtModle.money);
    }

    //设置一些数据
    public void setDatas() {
        qrcodeUrl = scan_payment_url;
        // Without a plan model the contact fields stay null.
        if (planListInfoCusDetailModle != null) {
            mobile = planListInfoCusDetailModle.linktel;
            linkman = planListInfoCusDetailModle.linkman;
            shopNumber = planListInfoCusDetailModle.cust_xid;
            tel = planListInfoCusDetailModle.tel;
            customerName = planListInfoCusDetailModle.cust_name;
        }
    }

    /**
     * 设置亮度 0-255
     */
    public static void setBrightness(Activity activity, int brightness) {
        // 设置当前activity的屏幕亮度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0到1,调整亮度暗到全亮
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        // The brightness is scaled to 0..1, so 230 gives 230 × (1/255) ≈ 0.90 and 255 gives 1.0.
        // It applies to this window only, and the attributes have to be set back before the change
        // takes effect.
        activity.getWindow().setAttributes(lp);
    }

    //分享
    private void share() {
        // The thumbnail is the current QR bitmap, made once when the board opens.
        final UMImage image = new UMImage(this, qrcode);
        new ShareAction(this).setDisplayList(displaylist)
                .setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform paramSnsPlatform, SHARE_MEDIA paramSHARE_MEDIA) {
                // Choosing the station-message entry opens the in-app dialog. Any other platform
                // gets a web link to qrcodeUrl, with the chain name in the title and the amount
                // due in the description.
                if (paramSnsPlatform.mShowWord.equals("umeng_socialize_station_message")) {
                    showStationMessage();
                } else {
                    UMWeb web = new UMWeb(qrcodeUrl);
                    web.setTitle(mUser.chainname + "正在向您收款");
                    web.setThumb(image);
                    web.setDescription("您需要支付￥" + logsticPSInfoCusDetailParmtModle.money + "元 ");
                    new ShareAction(LogsticPSInfoCusDetailGatheringActivity.this).setPlatform(paramSHARE_MEDIA).withMedia(web).setCallback(umShareListener).share();
                }
            }
        }).open();

    }


    //自动刷新
    private void autoFlush() {
        // The timer and task are made lazily, so a resume after onPause gets new ones.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            // The task runs on the Timer's own thread, so it only posts a message and the network
            // call is started from the handler's thread.
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    Message m = new Message();
                    m.what = 1;
                    timeHandler.sendMessage(m);
                }
            };
        }
        // The first poll runs at once (delay 0), then one every 2000 ms until onPause cancels it.
        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 0, 2 * 1000);
    }

    Timer mTimer;
    TimerTask mTimeTask;

    /**
     * A Handler built without a Looper binds to the thread that creates this activity. Only
     * messages with what == 1 start a status request.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                gatheringAction_GetGatheringInfo();
            }
            super.handleMessage(msg);
        }
    };

    //查询二维码支付状态
    public void gatheringAction_GetGatheringInfo() {
        // The request asks the server whether the payment with this gathering_id is paid. Because
        // submit() replaces the id, polling follows the newest code.
        Paramats pr = new Paramats("PlanAction.IsAlreadyPay", mUser.rentid);
        pr.setParameter("mid", gathering_id);
        new ApiCaller2(new GatheringAction_GetGatheringInfo(LogsticPSInfoCusDetailGatheringActivity.this)).entrace(Constant.getErpUrl(LogsticPSInfoCusDetailGatheringActivity.this), pr,
                LogsticPSInfoCusDetailGatheringActivity.this, false);
    }


    /**
     * 查看二维码支付状态
     */
    private class GatheringAction_GetGatheringInfo extends DefaultHttpCallback {
        public GatheringAction_GetGatheringInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Navigation happens only when pay_state equals "1" and the data list has at least one
            // record. Any other reply does nothing, and the next tick asks again.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LogsticPSInfoCusDetailGatheringFinishModle> logsticPSInfoCusDetailGatheringFinishModles = returnValue.getPersons("data",
                    LogsticPSInfoCusDetailGatheringFinishModle.class);
            if (StringUtil.isSame(returnValue.getDataFieldValue("pay_state"), "1") && logsticPSInfoCusDetailGatheringFinishModles != null && logsticPSInfoCusDetailGatheringFinishModles.size() != 0) {
                Intent intent = new Intent(LogsticPSInfoCusDetailGatheringActivity.this, LogsticPSInfoCusDetailGatheringFinishActivity.class);
                // The first record is given the customer and plan ids from the parameter model
                // before it is handed to the finish screen. This screen then closes, so polling
                // stops.
                logsticPSInfoCusDetailGatheringFinishModles.get(0).cus_id = logsticPSInfoCusDetailParmtModle.cust_id;
                logsticPSInfoCusDetailGatheringFinishModles.get(0).plan_id = logsticPSInfoCusDetailParmtModle.plan_id;
                intent.putExtra("logsticPSInfoCusDetailGatheringFinishModle", (Serializable) logsticPSInfoCusDetailGatheringFinishModles.get(0));
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }
    }

    //   1   获取支付状态
    public void getDialogType(int type) {
        // The loading dialog opened here is closed by GetDialogType's callbacks, and the type goes
        // to that callback to pick the dialog mode.
        showLoadDialog();
        Paramats pr = new Paramats("PlanAction.GetDetailsPayState", mUser.rentid);
        // The state is looked up by plan id and customer id.
        pr.setParameter("id", logsticPSInfoCusDetailParmtModle.plan_id);
        pr.setParameter("cust_id", logsticPSInfoCusDetailParmtModle.cust_id);
        new ApiCaller2(new GetDialogType(LogsticPSInfoCusDetailGatheringActivity.this, type)).entrace(Constant.getErpUrl(LogsticPSInfoCusDetailGatheringActivity.this), pr,
                LogsticPSInfoCusDetailGatheringActivity.this, false);
    }


    //2显示对话框
    public void showGatheringEdit(int type) {
        // The dialog is shown before it is sized, because its window attributes are read after
        // show().
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_logsticps_cus_detail_gathering, null);

        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(inflate);
        dialogHandle.show();

        lisnerItemDialog(inflate, dialogHandle, type);

        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow()
                .getAttributes(); //获取对话框当前的参数值
        // The width is set to 90% of the display, e.g. 1080 px gives 972 px.
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p); //设置生效
        // It cannot be cancelled with the back key, so only the cancel button or a successful OK
        // closes it.
        dialogHandle.setCancelable(false);
    }

    /**
     * 初始化 对话框 事件
     */
    public void lisnerItemDialog(View inflate, final Dialog dialogHandle, final int type) {
        LinearLayout lr_noyet = (LinearLayout) inflate.findViewById(R.id.lr_noyet);
        TextView tv_receivable = (TextView) inflate.findViewById(R.id.tv_receivable);
        TextView tv_reduction1 = (TextView) inflate.findViewById(R.id.tv_reduction1);
        TextView tv_reduction2 = (TextView) inflate.findViewById(R.id.tv_reduction2);
        TextView tv_reduction3 = (TextView) inflate.findViewById(R.id.tv_reduction3);
        TextView tv_actualReceivable = (TextView) inflate.findViewById(R.id.tv_actualReceivable);
        EditText et_reduction = (EditText) inflate.findViewById(R.id.et_reduction);
        // The amount field and the IOU checkbox are stored in fields, so submit(),
        // planActionAddIOU and getPlanActionGatherPlan read the dialog currently on screen.
        et_nowReceivables = (EditText) inflate.findViewById(R.id.et_nowReceivables);
        LinearLayout lr_exceed = (LinearLayout) inflate.findViewById(R.id.lr_exceed);
        TextView tv_exceed = (TextView) inflate.findViewById(R.id.tv_exceed);

        ck_exceed = (CheckBox) inflate.findViewById(R.id.ck_exceed);
        TextView tv_cancle = (TextView) inflate.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) inflate.findViewById(com.mj_library.R.id.tv_ok);

        //默认值
        tv_receivable.setText(un_check_amt);
        // Set before the watchers are added, so this first value fires neither of them; the amount
        // field starts empty and str_temp is set to match it.
        et_reduction.setText(logsticPSInfoCusDetailParmtModle.discount_money);
        str_temp = et_nowReceivables.getText().toString();

        //实际应收，减免
        if (MyIntegerUtils.parseDouble(pay_state) <= 0) {
            lr_noyet.setVisibility(View.VISIBLE);
            tv_actualReceivable.setText(MyDoubleUtils.subKeep(un_check_amt, logsticPSInfoCusDetailParmtModle.discount_money));
        } else {
            lr_noyet.setVisibility(View.GONE);
            tv_actualReceivable.setText(un_check_amt);
        }

        //减免金额
        getReductionListDatas(tv_receivable.getText().toString());
        //减免预设值列表
        switch (listTempReductionList.size()) {
            case 1:
                tv_reduction1.setVisibility(View.VISIBLE);
                tv_reduction2.setVisibility(View.GONE);
                tv_reduction3.setVisibility(View.GONE);
                tv_reduction1.setText("立减" + listTempReductionList.get(0));
                break;
            case 2:
                tv_reduction1.setVisibility(View.VISIBLE);
                tv_reduction2.setVisibility(View.VISIBLE);
                tv_reduction3.setVisibility(View.GONE);
                tv_reduction1.setText("立减" + listTempReductionList.get(0));
                tv_reduction2.setText("立减" + listTempReductionList.get(1));
                break;
            case 3:
                tv_reduction1.setVisibility(View.VISIBLE);
                tv_reduction2.setVisibility(View.VISIBLE);
                tv_reduction3.setVisibility(View.VISIBLE);
                tv_reduction1.setText("立减" + listTempReductionList.get(0));
                tv_reduction2.setText("立减" + listTempReductionList.get(1));
                tv_reduction3.setText("立减" + listTempReductionList.get(2));
                break;
        }

        //减免处理
        et_reduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制输入两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        if (et_reduction.hasFocus()) {
                            et_reduction.setText(s);
                            et_reduction.setSelection(s.length());
                        }
                    }
                }
                //解决以"."开头的问题
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_reduction.hasFocus()) {
                        et_reduction.setText(s);
                        et_reduction.setSelection(2);
                    }
                }
                //解决以0开头的问题
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero not followed by a point is dropped, e.g. "05" becomes "5".
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_reduction.hasFocus()) {
                            et_reduction.setText(s.subSequence(1, s.length()));
                            et_reduction.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A discount with more than two decimals is cut to two, and a lone "." counts as
                // "0". The result is taken from the receivable for both the actual-receivable
                // label and the amount field, e.g. receivable 100 with discount 3.5 gives 96.5 in
                // both. Setting the amount field fires its own watcher.
                CharSequence subSequence = null;
                //控制输入两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        subSequence = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                    }
                }
                String str = (subSequence != null) ?
                        subSequence.toString() :
                        StringUtil.isSame(s.toString(), ".") ? "0" : s.toString();
                //实际应收
                tv_actualReceivable.setText(MyDoubleUtils.subKeep(tv_receivable.getText().toString(), str));
                //本次收款
                et_nowReceivables.setText(MyDoubleUtils.subKeep(tv_receivable.getText().toString(), str));
                // The model keeps the raw text as typed, not the trimmed value used in the sums.
                logsticPSInfoCusDetailParmtModle.discount_money = s.toString();
            }
        });

        // A local copy for the anonymous watcher, which reads the IOU row through it.
        LinearLayout finalLr_exceed = lr_exceed;
        // Amount field watcher: it applies the same input checks as the discount watcher, then
        // compares the entry with the actual receivable.
        et_nowReceivables.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制输入两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        if (et_nowReceivables.hasFocus()) {
                            et_nowReceivables.setText(s);
                            et_nowReceivables.setSelection(s.length());
                        }
                    }
                }
                //解决以"."开头的问题
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_nowReceivables.hasFocus()) {
                        et_nowReceivables.setText(s);
                        et_nowReceivables.setSelection(2);
                    }
                }
                //解决以0开头的问题
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_nowReceivables.hasFocus()) {
                            et_nowReceivables.setText(s.subSequence(1, s.length()));
                            et_nowReceivables.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence subSequence = null;
                //控制输入两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        subSequence = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                    }
                }
                String str = (subSequence != null) ?
                        subSequence.toString() :
                        StringUtil.isSame(s.toString(), ".") ? "0" : s.toString();

                // compareD below zero is treated as the entry being above the actual receivable: a
                // toast appears and the field is reset to the receivable, which fires this watcher
                // again and reaches the equal branch. If the entry is lower, the IOU row shows,
                // unchecked, with the gap, e.g. actual 96.5 and entry 90 give str_exceed "6.5".
                if (MyIntegerUtils.parseDouble(pay_state) <= 0) {
                    double compareD = MyDoubleUtils.compareD(tv_actualReceivable.getText().toString(), str);
                    if (compareD < 0) {
                        ToastUtil.showToast("本次收款不能大于实际应收");
                        et_nowReceivables.setText(tv_actualReceivable.getText().toString());
                        finalLr_exceed.setVisibility(View.GONE);
                        ck_exceed.setChecked(false);
                    } else if (compareD == 0) {
                        //等于的情况
                        finalLr_exceed.setVisibility(View.GONE);
                        ck_exceed.setChecked(false);
                    } else {
                        //显示
                        finalLr_exceed.setVisibility(View.VISIBLE);
                        ck_exceed.setChecked(false);
                        ck_exceed.setEnabled(true);
                        //应收差额
                        tv_exceed.setText("应收差额" + MyDoubleUtils.subKeep(tv_actualReceivable.getText().toString(), str) + ",自动生成欠条");
                        str_exceed = MyDoubleUtils.subKeep(tv_actualReceivable.getText().toString(), str);

                    }
                } else {
                    finalLr_exceed.setVisibility(View.GONE);
                }

                // The raw text is stored, so OK submits exactly what the field holds.
                str_temp = s.toString();
            }
        });

        //立即减免赋值
        tv_reduction1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_reduction.setText(listTempReductionList.get(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_reduction2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_reduction.setText(listTempReductionList.get(1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_reduction3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_reduction.setText(listTempReductionList.get(2));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //生成欠条
        ck_exceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_exceed.isChecked()) {
                    new SweetAlertDialog(LogsticPSInfoCusDetailGatheringActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否生成欠条?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    ck_exceed.setChecked(true);
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    ck_exceed.setChecked(false);
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    ck_exceed.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // OK needs the IOU box checked or an amount above 0; otherwise a toast appears and the
        // dialog stays open. Type 2 stores the amount and posts a cash payment. Type 1 goes to
        // AddIOU when the box is checked, or when the box is clear and the discount is not zero;
        // otherwise it stores the amount and calls submit() for a new code.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (ck_exceed.isChecked() || MyIntegerUtils.parseDouble(str_temp) > 0) {
                        // Example: actual 100, entry 60, box checked. AddIOU is sent with money
                        // "40", and its success then calls submit() with money 60.
                        if ((MyIntegerUtils.parseDouble(str_exceed) > 0 && MyIntegerUtils.parseDouble(pay_state) <= 0) || MyIntegerUtils.parseDouble(logsticPSInfoCusDetailParmtModle.discount_money) != 0) {
                            //重新生成付款二维码
                            if (ck_exceed.isChecked()) {
                                planActionAddIOU();
                            } else {
                                logsticPSInfoCusDetailParmtModle.money = str_temp;
                                //支付信息有发生修改
                                if (MyIntegerUtils.parseDouble(logsticPSInfoCusDetailParmtModle.discount_money) != 0) {
                                    planActionAddIOU();
                                } else {
                                    submit();
                                }
                            }
                        } else {
                            logsticPSInfoCusDetailParmtModle.money = str_temp;
                            //重新生成付款二维码
                            submit();
                        }
                        dialogHandle.dismiss();
                    } else {
                        ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, "本次收款不能为0,请进行转欠条。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // The tracking call at the end is skipped by this return, so the click is
                        // recorded just above.
                        return;
                    }
                } else {
                    if (ck_exceed.isChecked() || MyIntegerUtils.parseDouble(str_temp) > 0) {
                        logsticPSInfoCusDetailParmtModle.money = str_temp;
                        //收款
                        getPlanActionGatherPlan();
                        dialogHandle.dismiss();
                    } else {
                        ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, "本次收款不能为0,请进行转欠条。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without saving anything; the values the watchers have already
                // stored stay as they are.
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //3、减免预设值列表
    public void getReductionListDatas(String string) {
        // The list is reused and cleared, then filled from the text split at ".". With no point it
        // gets the last digit and, at 10000 or more, the last two. With a point it gets "0.xx",
        // then the last digit plus ".xx", then at 10000 or more the last two digits plus ".xx". A
        // digit of 0 gives no entry, and text with two points gives none.
        if (listTempReductionList == null) {
            listTempReductionList = new ArrayList<>();
        }
        listTempReductionList.clear();
        //获取减免默认值
        String[] reductionArray = string.split("\\.");
        //有小数部分
        if (reductionArray != null && reductionArray.length == 2) {
            // Example: "123.45" gives "0.45" and "3.45", while "12345.60" gives "0.60", "5.60" and
            // "45.60".
            if (!StringUtil.isSame(reductionArray[1], "00")) {
                listTempReductionList.add("0." + reductionArray[1]);
            }
            if (reductionArray != null && reductionArray[0].length() >= 1 && !StringUtil.isSame(reductionArray[0].charAt(reductionArray[0].length() - 1) + "", "0")) {
                listTempReductionList.add(reductionArray[0].charAt(reductionArray[0].length() - 1) + "." + reductionArray[1]);
            }
            if (reductionArray != null && reductionArray[0].length() >= 2 && !StringUtil.isSame(reductionArray[0].charAt(reductionArray[0].length() - 2) + "", "0")) {
                if (MyIntegerUtils.parseDouble(string) >= 10000) {//不少于一万时显示末两位整数的减免
                    listTempReductionList.add(reductionArray[0].charAt(reductionArray[0].length() - 2) + "" + reductionArray[0].charAt(reductionArray[0].length() - 1) + "." + reductionArray[1]);
                }
            }
        }
        //只有整数部分
        else if (reductionArray != null && reductionArray.length == 1) {
            // Example: "250" gives nothing, because the last digit is 0 and the amount is below
            // 10000, while "20056" gives "6" and "56". Empty text splits into one empty part and
            // adds nothing.
            if (reductionArray != null && reductionArray[0].length() >= 1 && !StringUtil.isSame(reductionArray[0].charAt(reductionArray[0].length() - 1) + "", "0")) {
                listTempReductionList.add(reductionArray[0].charAt(reductionArray[0].length() - 1) + "");
            }
            if (reductionArray != null && reductionArray[0].length() >= 2 && !StringUtil.isSame(reductionArray[0].charAt(reductionArray[0].length() - 2) + "", "0")) {
                if (MyIntegerUtils.parseDouble(string) >= 10000) {//不少于一万时显示末两位整数的减免
                    listTempReductionList.add(reductionArray[0].charAt(reductionArray[0].length() - 2) + "" + reductionArray[0].charAt(reductionArray[0].length() - 1));
                }
            }
        }
    }

    //生成电子码
    private void submit() {
        // Without a logged-in user it stops with a toast before any request or loading dialog.
        if (mUser == null) {
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }
        // It asks the server for a new payment code with the model's current money and discount,
        // which the OK handler or the IOU callback has already set.
        showLoadDialog("正在重新生成付款码...");
        Paramats pr = new Paramats("PlanAction.CreatePayMentCode", mUser.rentid);
        pr.setParameter("rentid", logsticPSInfoCusDetailParmtModle.rentid);
        pr.setParameter("chainid", logsticPSInfoCusDetailParmtModle.chainid);
        pr.setParameter("xpartsId", logsticPSInfoCusDetailParmtModle.xid);
        pr.setParameter("discount_money", logsticPSInfoCusDetailParmtModle.discount_money);
        pr.setParameter("money", logsticPSInfoCusDetailParmtModle.money);
        pr.setParameter("bill_info", logsticPSInfoCusDetailParmtModle.bill_info);
        pr.setParameter("cust_xid", logsticPSInfoCusDetailParmtModle.cust_id);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // A new payment id and link replace the old ones, so the next poll checks the new
                // code and the image is drawn again.
                gathering_id = rv.getDataFieldValue("drp_payId");
                qrcodeUrl = rv.getDataFieldValue("PayMentCode");
                //刷新二维码
                setBarcodeOrMoney();
                // When the fee is passed on to the customer, the fee becomes amount / (1 - rate) -
                // amount. Example: 100 at rate 0.006 gives 100 / 0.994 ≈ 100.60, so the fee is
                // about 0.60.
                if (StringUtil.isSame(cf_borne_handling_fee, "1")) {
                    tv_cfbornehandlingfee.setText(MyDoubleUtils.sub(MyDoubleUtils.divDouble(et_nowReceivables.getText().toString(), MyDoubleUtils.sub("1", handlingrate)),
                            et_nowReceivables.getText().toString()));
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // A failure shows a toast only when the server sent a non-empty message; the old
                // code stays on screen.
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(StringUtil.parseEmpty(person.Message));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(LogsticPSInfoCusDetailGatheringActivity.this), pr, LogsticPSInfoCusDetailGatheringActivity.this, false);
    }

    //发送消息
    private void showStationMessage() {
        // The dialog is built and filled once. Its clicks go to this activity's onClick, and later
        // calls only show it again.
        if (sendMessage == null) {
            sendMessage = new Dialog(this, com.mj_library.R.style.confirm_dialog);
            View inflate = LayoutInflater.from(this).inflate(
                    R.layout.dialog_station_message, null);
            inflate.findViewById(R.id.iv_close).setOnClickListener(this);
            inflate.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(this);
            inflate.findViewById(R.id.tv_send).setOnClickListener(this);
            tv_client = (TextView) inflate.findViewById(R.id.tv_client);
            inflate.findViewById(R.id.ll_select_client).setOnClickListener(this);
            inflate.findViewById(R.id.ll_receiver).setOnClickListener(this);
            tv_receiver = (TextView) inflate.findViewById(R.id.tv_receiver);
            tv_receiver_name = (TextView) inflate.findViewById(R.id.tv_receiver_name);
            et_link = (EditText) inflate.findViewById(R.id.et_link);
            et_remark = (EditText) inflate.findViewById(R.id.et_remark);
            tv_shop_number = (TextView) inflate.findViewById(R.id.tv_shop_number);
            iv_select_shop_number = (ImageView) inflate.findViewById(R.id.iv_select_shop_number);
            iv_select_shop_number.setOnClickListener(this);
            tv_bind_shop_number = (TextView) inflate.findViewById(R.id.tv_bind_shop_number);
            tv_bind_shop_number.setOnClickListener(this);

            sendMessage.setContentView(inflate);
            sendMessage.setCancelable(false);
            tv_client.setText(StringUtil.parseEmpty(customerName));
            if (isSaleOrder) {
                inflate.findViewById(R.id.ll_select_client).setBackgroundResource(R.drawable.textround_linegray_bcgray);
            }
            tv_receiver.setText(mobile);
            tv_receiver_name.setText("联系人：" + linkman);
            tv_shop_number.setText(StringUtil.parseEmpty(shopNumber));
            // With no shop number, a bind prompt takes the place of the number and its picker.
            if (StringUtil.isEmpty(shopNumber)) {
                iv_select_shop_number.setVisibility(View.GONE);
                tv_shop_number.setVisibility(View.GONE);
                tv_bind_shop_number.setVisibility(View.VISIBLE);
            } else {
                iv_select_shop_number.setVisibility(View.VISIBLE);
                tv_shop_number.setVisibility(View.VISIBLE);
                tv_bind_shop_number.setVisibility(View.GONE);
            }
            Window window = sendMessage.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is the screen width less 32 dp.
            lp.width = CommonUtil.getScreenWidth(this) - LayoutParamentUtils.dip2px(this, 32);
            window.setAttributes(lp);
        }
        // It is shown only when not already showing and while the activity is not finishing.
        if (sendMessage != null && !sendMessage.isShowing()
                && !isFinishing()) {
            sendMessage.show();
        }

    }


    //   2.生成欠条
    public void planActionAddIOU() {
        // It records an IOU for the plan under the current user. The money parameter, the
        // shortfall, is sent only while the IOU box is checked.
        showLoadDialog("正在生成欠条,请稍后...");
        Paramats pr = new Paramats("PlanAction.AddIOU", mUser.rentid);
        pr.setParameter("user_id", mUser.userid);
        pr.setParameter("user_name", mUser.username);
        if (ck_exceed.isChecked()) {
            pr.setParameter("money", str_exceed);
        }
        pr.setParameter("plan_id", logsticPSInfoCusDetailParmtModle.plan_id);
        pr.setParameter("plan_docno", logsticPSInfoCusDetailParmtModle.plan_docno);
        pr.setParameter("customer_id", logsticPSInfoCusDetailParmtModle.cust_id);
        new ApiCaller2(new PlanActionAddIOU(LogsticPSInfoCusDetailGatheringActivity.this)).entrace(Constant.getErpUrl(LogsticPSInfoCusDetailGatheringActivity.this), pr,
                LogsticPSInfoCusDetailGatheringActivity.this, false);
    }


    private class PlanActionAddIOU extends DefaultHttpCallback {
        public PlanActionAddIOU(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // After the IOU is recorded the model's money becomes the typed amount. An amount of 0
            // means the whole debt went to the IOU and the screen closes; otherwise a new code is
            // made for the amount.
            logsticPSInfoCusDetailParmtModle.money = str_temp;
            if (MyIntegerUtils.parseDouble(str_temp) == 0) {
                finish();
            } else {
                submit();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Callback that loads pay_state and un_check_amt, then opens the dialog in the mode chosen by
     * the caller.
     */
    private class GetDialogType extends DefaultHttpCallback {
        int type;

        public GetDialogType(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Each value is turned to text by concatenation, so a missing item becomes the text
            // "null".
            pay_state = returnValue.getReturnItemValue("pay_state") + "";
            un_check_amt = returnValue.getReturnItemValue("un_check_amt") + "";
            // The dialog opens only after this reply, so it always uses the state just fetched.
            showGatheringEdit(type);

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, getString(R.string.server_error));
            }
        }
    }

    //3、收款
    public void getPlanActionGatherPlan() {
        // It posts a cash payment: cashAmt is the typed amount and decAmt the discount. is_ar is
        // "1" with arAmt set to the shortfall when the IOU box is checked, and "0" otherwise.
        showLoadDialog("正在进行现金收款,请稍后...");
        Paramats pr = new Paramats("PlanAction.GatherPlan", mUser.rentid);
        pr.setParameter("drpId", logsticPSInfoCusDetailParmtModle.plan_id);
        pr.setParameter("customerId", logsticPSInfoCusDetailParmtModle.cust_id);
        pr.setParameter("cashAmt", logsticPSInfoCusDetailParmtModle.money);
        //减免金额
        pr.setParameter("decAmt", logsticPSInfoCusDetailParmtModle.discount_money);
        if (ck_exceed.isChecked()) {
            pr.setParameter("arAmt", str_exceed);
            pr.setParameter("is_ar", "1");
        } else {
            pr.setParameter("is_ar", "0");
        }
        new ApiCaller2(new GetPlanActionGatherPlan(LogsticPSInfoCusDetailGatheringActivity.this)).entrace(Constant.getErpUrl(LogsticPSInfoCusDetailGatheringActivity.this), pr,
                LogsticPSInfoCusDetailGatheringActivity.this, false);
    }

    /**
     * On success the server's message, or the generic error, is shown and the screen closes. On
     * failure only the message is shown and the screen stays.
     */
    private class GetPlanActionGatherPlan extends DefaultHttpCallback {
        public GetPlanActionGatherPlan(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, getString(R.string.server_error));
            }
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 查看是否有现金收款权限
     */
    public void isMoneyCashGather() {
        // It checks the cash-gathering permission. Success shows the cash title; failure shows the
        // server's message and hides the title.
        checkUpdataMobileRight(this, mUser,
                getResources().getString(R.string.mark_logistics_ps_module_code),
                getResources().getString(R.string.popedom_money_gathering),
                new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        title_listTitle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue person3 = GsonUtil.getPerson(reuslt,
                                ReturnValue.class);
                        if (person3 != null) {
                            ToastUtil.showToast(
                                    LogsticPSInfoCusDetailGatheringActivity.this,
                                    person3.Message);
                        } else {
                            ToastUtil.showToast(
                                    LogsticPSInfoCusDetailGatheringActivity.this,
                                    getString(R.string.server_error));
                        }
                        title_listTitle.setVisibility(View.GONE);
                    }
                });
    }

}
