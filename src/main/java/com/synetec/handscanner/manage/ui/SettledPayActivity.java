/*
 * Takes a payment for one of several purchase flows and sends it through the BeeCloud SDK as a
 * WeChat or Alipay request; the flow is chosen by the integer "isopen" extra. initData reads the
 * mode and its matching extras from the launching Intent, and initView shows the amount for that
 * mode. onClick then builds the extra-parameter map, converts the amount to fen and starts an
 * asynchronous request. Every request reports back through the shared bcCallback, which dismisses
 * the progress dialog and, on success, leaves the screen in a way set by the same mode. A plugin
 * failure is passed to mHandler, which offers a UnionPay plugin install, and onDestroy releases
 * the SDK's state.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetFirstRegisterStatus;
import com.synetec.handscanner.model.GetTopupFees;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BillUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：入住开通支付/充值时长支付
 */


public class SettledPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in initData; a missing extra gives 0, and 0 falls into the top-up (else) branches
     * of every mode switch in this class.
     */
    int isopen = -1;    //1 入住    2  云界   3 修改支付  4供应商列表云界续费
    String compaidStr;    //云界需要的companid
    TextView tvPaymentAmount;

    /**
     * Filled only in modes 1 and 3; its actualtotalamt string is both shown on screen and,
     * converted to fen, charged.
     */
    GetFirstRegisterStatus getFirstRegisterStatus;
    /**
     * Filled only by the fallback (top-up) mode; it supplies the displayed and charged price and
     * the calltime sent with the bill.
     */
    GetTopupFees getTopupFees;

    /**
     * buyId and payamt are read only in modes 2 and 4; buyId is sent as buy_id, and payamt is the
     * amount in yuan, 0 when the extra is absent.
     */
    int buyId;
    double payamt;
    /**
     * Shown before each payment request; it is dismissed on the paths where WeChat is unavailable
     * or when bcCallback runs, and being cancelable lets the user close it by hand.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Registers WeChat pay with the SDK here, so it is set up before any click can issue a
        // WeChat request.
        BCPay.initWechatPay(this, "WECHAT_APP_ID"); // 初始化微信支付

        // initData must run before initView, because initView chooses the amount text from the
        // mode and the objects loaded here.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isopen = intent.getIntExtra("isopen", 0);
            if (isopen == 1 || isopen == 3) {

                getFirstRegisterStatus = (GetFirstRegisterStatus) intent.getSerializableExtra("getFirstRegisterStatus");


            } else if (isopen == 2) {

                compaidStr = intent.getStringExtra("compaid");
                // buy_id arrives as a string that may carry a decimal part; it is parsed as a
                // double and then truncated, so "15.0" becomes 15.
                buyId = (int) StringUtil.parseDouble(intent.getStringExtra("buy_id"));
                payamt =  intent.getDoubleExtra("payamt", 0);

            } else if(isopen == 4){
                buyId = (int) StringUtil.parseDouble(intent.getStringExtra("buy_id"));
                payamt =  intent.getDoubleExtra("payamt", 0);
            } else {
                // Any value other than 1 to 4, including the default 0, is handled as the time
                // top-up flow.
                getTopupFees = (GetTopupFees) intent.getSerializableExtra("getTopupFees");
            }
        }
    }

    private void initView() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("支付");

        TextView numView = (TextView) findViewById(R.id.tv_num);
        numView.setVisibility(View.GONE);

        tvPaymentAmount = (TextView) findViewById(R.id.tv_payment_amount);
        // Modes 1, 3 and the fallback show the model's raw amount string, while mode 4 shows
        // payamt through string concatenation, so 30.0 is displayed as "30.0".
        if (isopen == 1 || isopen==3) {
            if (getFirstRegisterStatus!=null) tvPaymentAmount.setText(getFirstRegisterStatus.actualtotalamt);
        } else if (isopen == 2) {
            if (getTopupFees!=null) {
                tvPaymentAmount.setText(getTopupFees.price);
            } else
                tvPaymentAmount.setText(payamt+"");
        }else if (isopen == 4) {
            tvPaymentAmount.setText(payamt+"");
        }else {
            if (getTopupFees!=null) tvPaymentAmount.setText(getTopupFees.price);
        }

        findViewById(R.id.ly_wx_pay).setOnClickListener(this);//微信
        findViewById(R.id.ly_alipay_pay).setOnClickListener(this);//阿里
        findViewById(R.id.ly_unionpay).setOnClickListener(this);//银联

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("启动第三方支付，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_wx_pay://微信
                // Each branch fills this map with fields sent as extra parameters with the bill:
                // apptype marks the flow (1 for modes 1 and 3, 3 for mode 2, 4 for mode 4, 2 for
                // top-up), and pay_Type is "2" on every WeChat request.
                Map<String, String> optional =  new HashMap<>();
                if (isopen == 1 || isopen == 3) {
                    if (getFirstRegisterStatus == null) {
                        // These early returns skip the tracking call at the end of onClick, so
                        // they record the click themselves before leaving.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    optional.put("id", getFirstRegisterStatus.id+"");
                    optional.put("pid", ""); //预留字段---商品描述，根据BeeCloud后台配置可选使用
                    optional.put("apptype", "1");
                    optional.put("companyid", mUser.xpartscompanyid);
                    optional.put("pay_Type", "2");

                    loadingDialog.show();
                    // The dialog is shown before this check, so the else path has to dismiss it
                    // itself: bcCallback, which normally closes it, never runs when no request is
                    // sent.
                    if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {

                        // Multiplying by 100 gives fen, and rounding before the int cast stops
                        // floating error from losing a fen. For example, 12.34 times 100 can come
                        // out as 1233.999..., which Math.round turns into 1234, while a plain cast
                        // would give 1233.
                        int amount = (int) Math.round(StringUtil.parseDouble(getFirstRegisterStatus.actualtotalamt) * 100); //订单总金额, 以分为单位
                        String billTitle = "入住开通支付"; //订单标题
                        // Each request gets a fresh bill number made of a flow prefix ("Pur" here,
                        // "ERP" for modes 2 and 4) plus BillUtils.genBillNum.
                        String billNum = "Pur" + BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                        BCPay.getInstance(SettledPayActivity.this).reqWXPaymentAsync(
                                billTitle,   //订单标题
                                amount,            //订单金额(分)
                                billNum,           //订单流水号
                                optional,          //扩展参数(可以null)
                                bcCallback);       //支付完成后回调入口
                    } else {
                        Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG)
                                .show();
                        loadingDialog.dismiss();
                    }

                } else if (isopen == 2) {

                    optional.put("buy_id", ""+buyId);
                    optional.put("apptype", "3");
                    // With no logged-in user, the company id passed in the Intent as "compaid" is
                    // sent instead.
                    if (mUser != null) {
                        optional.put("companyid", mUser.xpartscompanyid);
                    }else {
                        optional.put("companyid", compaidStr);
                    }
                    optional.put("pay_Type","2");

                    loadingDialog.show();
                    if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                        int amount = (int) Math.round(payamt*100); //订单总金额, 以分为单位

                        String billTitle = "ERP购买"; //订单标题
                        String billNum = "ERP" + BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                        BCPay.getInstance(SettledPayActivity.this).reqWXPaymentAsync(
                                billTitle,
                                amount,
                                billNum,
                                optional,
                                bcCallback);
                    } else {
                        Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG)
                                .show();
                        loadingDialog.dismiss();
                    }


                } else if(isopen == 4){
                    // Mode 4 sends buy_id but no companyid.
                    optional.put("buy_id", ""+buyId);
                    optional.put("apptype", "4");
                    optional.put("pay_Type","2");

                    loadingDialog.show();
                    if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                        int amount = (int) Math.round(payamt*100); //订单总金额, 以分为单位

                        String billTitle = "续费"; //订单标题
                        String billNum = "ERP"+BillUtils.genBillNum();

                        BCPay.getInstance(SettledPayActivity.this).reqWXPaymentAsync(
                                billTitle,   //订单标题
                                amount,            //订单金额(分)
                                billNum,           //订单流水号
                                optional,          //扩展参数(可以null)
                                bcCallback);       //支付完成后回调入口
                    } else {
                        Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG)
                                .show();
                        loadingDialog.dismiss();
                    }
                } else {

                    if(getTopupFees == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }


                    // The top-up guid comes from its own genBillNum call, separate from the call
                    // that builds the bill number below.
                    optional.put("guid", BillUtils.genBillNum());
                    optional.put("companyid", mUser.xpartscompanyid);
                    // calltime and amount are sent as the model's strings, while the amount
                    // actually charged is the same price converted to fen.
                    optional.put("calltime", getTopupFees.callTime);
                    optional.put("amount", getTopupFees.price);
                    optional.put("apptype", "2");
                    optional.put("pay_Type","2");

                    loadingDialog.show();
                    if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {

                        int amount = (int) Math.round(StringUtil.parseDouble(getTopupFees.price) * 100); //订单总金额, 以分为单位

                        String billTitle = "充值时长"; //订单标题
                        String billNum = "Pur" + BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                        BCPay.getInstance(SettledPayActivity.this).reqWXPaymentAsync(
                                billTitle,   //订单标题
                                amount,            //订单金额(分)
                                billNum,           //订单流水号
                                optional,          //扩展参数(可以null)
                                bcCallback);       //支付完成后回调入口
                    } else {
                        Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG)
                                .show();
                        loadingDialog.dismiss();
                    }
                }
                break;

            case R.id.ly_alipay_pay://阿里
                Map<String, String> optionalAli = new HashMap<>();
                // The Alipay branches build the same maps as the WeChat ones but use pay_Type "1"
                // and make no app-installed check, so a request is sent as soon as the needed
                // model is present.
                if (isopen == 1 || isopen == 3) {

                    if (getFirstRegisterStatus == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    loadingDialog.show();
                    // Same yuan-to-fen rounding as the WeChat path, e.g. "99.9" gives 9990.
                    int amount = (int) Math.round(StringUtil.parseDouble(getFirstRegisterStatus.actualtotalamt) * 100); //订单总金额, 以分为单位

                    optionalAli.put("id", getFirstRegisterStatus.id+"");
                    optionalAli.put("pid", ""); //预留字段---商品描述，根据BeeCloud后台配置可选使用
                    optionalAli.put("apptype", "1");
                    optionalAli.put("companyid", mUser.xpartscompanyid);
                    optionalAli.put("pay_Type","1");

                    BCPay.getInstance(SettledPayActivity.this).reqAliPaymentAsync(
                            "入住开通支付",   //订单标题
                            amount,            //订单金额(分)
                            "Pur" + BillUtils.genBillNum(),           //订单流水号
                            optionalAli,          //扩展参数(可以null)
                            bcCallback);       //支付完成后回调入口
                } else if(isopen == 2){
                    loadingDialog.show();

                    int amount = (int) Math.round(payamt*100); //订单总金额, 以分为单位

                    optionalAli.put("buy_id", ""+buyId);
                    optionalAli.put("apptype", "3");
                    if (mUser != null) {
                        optionalAli.put("companyid", mUser.xpartscompanyid);
                    }else {
                        optionalAli.put("companyid", compaidStr);
                    }
                    optionalAli.put("pay_Type","1");

                    String billTitle = "ERP购买"; //订单标题
                    String billNum = "ERP" + BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                    BCPay.getInstance(SettledPayActivity.this).reqAliPaymentAsync(
                            billTitle,   //订单标题
                            amount,            //订单金额(分)
                            billNum,           //订单流水号
                            optionalAli,          //扩展参数(可以null)
                            bcCallback);       //支付完成后回调入口

                } else if(isopen == 4){
                    loadingDialog.show();

                    int amount = (int) Math.round(payamt*100); //订单总金额, 以分为单位

                    optionalAli.put("buy_id", ""+buyId);
                    optionalAli.put("apptype", "4");
                    optionalAli.put("pay_Type","1");

                    String billTitle = "续费"; //订单标题
                    String billNum = "ERP"+BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                    BCPay.getInstance(SettledPayActivity.this).reqAliPaymentAsync(
                            billTitle,             //订单标题
                            amount,            //订单金额(分)
                            billNum,           //订单流水号
                            optionalAli,          //扩展参数(可以null)
                            bcCallback);       //支付完成后回调入口
                }else {
                    if(getTopupFees == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    loadingDialog.show();
                    int amount = (int) Math.round(StringUtil.parseDouble(getTopupFees.price) * 100); //订单总金额, 以分为单位

                    optionalAli.put("guid", BillUtils.genBillNum());
                    optionalAli.put("companyid", mUser.xpartscompanyid);
                    optionalAli.put("calltime", getTopupFees.callTime);
                    optionalAli.put("amount", getTopupFees.price);
                    optionalAli.put("apptype", "2");
                    optionalAli.put("pay_Type","1");

                    String billTitle = "充值时长"; //订单标题
                    String billNum = "Pur" + BillUtils.genBillNum(); //订单流水号, 需要保持唯一性

                    BCPay.getInstance(SettledPayActivity.this).reqAliPaymentAsync(
                            billTitle,             //订单标题
                            amount,            //订单金额(分)
                            billNum,           //订单流水号
                            optionalAli,          //扩展参数(可以null)
                            bcCallback);       //支付完成后回调入口
                }

                break;
            
        }
        // Reached by every switch path that does not return early, including the back button and
        // clicks on ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared by every WeChat and Alipay request in onClick, so what it does on success depends
     * only on isopen, not on the channel used.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            // The dialog is dismissed before the result is handled, so it closes whatever the
            // outcome.
            loadingDialog.dismiss();
            
            // Result handling is posted to the UI thread because it shows toasts, sets a result
            // and starts or finishes activities.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String result = bcPayResult.getResult();

                    if (result.equals("SUCCESS")) {

                        // On success, AppContext first finishes the other tracked activities,
                        // keeping those of this class, and then the success toast is shown.
                        AppContext.getInstance().finishOthersActivity(SettledPayActivity.class);
                        Toast.makeText(SettledPayActivity.this, "用户支付成功", Toast.LENGTH_LONG).show();
                        // After one second the screen leaves by mode. Mode 1 opens
                        // OpenCloudPurchaseActivity and closes CloudPurchaseSupplierActivity;
                        // modes 2 and 3 return RESULT_OK to the caller. Mode 4 stores a renew flag
                        // and clears activities, and the fallback stores businessrefresh and
                        // closes FlowDirectActivity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isopen == 1) {
                                    Intent intent = new Intent(SettledPayActivity.this, OpenCloudPurchaseActivity.class);
                                    startActivity(intent);
                                    AppContext.getInstance().finishActivity2(CloudPurchaseSupplierActivity.class);
                                    finish();
                                } else if (isopen == 2) {
                                    // RESULT_OK reaches the caller only if it started this screen
                                    // for a result; otherwise finishing simply closes it.
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (isopen == 3) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (isopen == 4) {
                                    // Mode 4 sets no activity result, so this value kept in
                                    // AppContext is its only record of success.
                                    AppContext.getInstance().put("renew", "renewsucess");
                                    AppContext.getInstance().clearActivity();
                                    finish();
                                }
                                else {
                                    // The fallback also sets no result and leaves the
                                    // businessrefresh value in AppContext.
                                    AppContext.getInstance().put("businessrefresh", 1);
                                    AppContext.getInstance().finishActivity2(FlowDirectActivity.class);  //流量支付成功，销毁FlowDirectActivity界面
                                    finish();
                                }
                            }
                        }, 1000);

                    } else if (result.equals("CANCEL")) {

                        // Cancelling only shows a toast; the screen stays open, so the user can
                        // pick a channel again.
                        Toast.makeText(SettledPayActivity.this, "用户取消支付", Toast.LENGTH_LONG).show();

                    } else if (result.equals("FAIL")) {

                        // The failure text joins error code, message and detail with " # " between
                        // them.
                        String errMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo();

                        // When the message is PAY_FACTOR_NOT_SET and the detail begins with the
                        // Alipay-parameter text, the joined text is replaced with a fixed notice.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            errMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }

                        Toast.makeText(SettledPayActivity.this, errMsg, Toast.LENGTH_LONG).show();

                        // When the SDK reports the payment plugin as missing or in need of an
                        // upgrade, a what=1 message goes to mHandler, which shows the install
                        // prompt after the failure toast.
                        if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")
                                || bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    } else if (result.equals("UNKNOWN")) {

                        // An unknown order state leaves the screen open and sets no result.
                        Toast.makeText(SettledPayActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();

                    } else { // invalid return

                        Toast.makeText(SettledPayActivity.this, "invalid return", Toast.LENGTH_LONG).show();

                    }

                    // The bill id is logged for any result that carries one, not just for
                    // successes.
                    if (bcPayResult.getId() != null) {
                        Log.i("TAG", "bill id retrieved : " + bcPayResult.getId());
                    }
                }

            });
        }
    };

    /**
     * Handles only what=1, turning it into the UnionPay plugin prompt; it returns true for every
     * message, so none is passed on to further handling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(SettledPayActivity.this);
                builder.setTitle("提示");
                builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");

                // The negative button carries the "确定" label and starts the install through
                // ComMethodHelper; the positive button carries "取消" and only closes the dialog.
                builder.setNegativeButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                            int which) {
                            ComMethodHelper.installUPPayPlugin(SettledPayActivity.this);
                            dialog.dismiss();
                            // Each dialog button records its click with the analytics helper after
                            // closing the dialog.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

                builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                            int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                builder.create().show();
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the SDK's stored state is cleared and the WeChat and Baidu pay bindings are
        // detached.
        BCPay.clear();
        BCPay.detachWechat();
        BCPay.detachBaiduPay();
    }
}
