/*
 * Checkout screen that pays one bill passed in through the launching Intent. onCreate reads the
 * PaymentBean, shows its amount and supplier, and then asks the server for payment methods to fill
 * the grid. Tapping a grid cell marks it as selected inside the adapter. When the cashier keyboard
 * confirms, it calls commit(): type 0 shows a confirmation prompt, and every other type goes to
 * submit(). submit() sends an Alipay (2) or WeChat (1) order through BCPay with the bill's title,
 * amount in cents, serial number and an attach map. The shared bcCallback reports the outcome, and
 * on success it returns RESULT_OK and closes.
 */
package com.synetec.handscannerupdate.market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PaymentBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CashierKeyboardUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.adapt.PaymentTypeAdapter;
import com.synetec.handscannerupdate.market.adapt.SettlementAccountAdapter;
import com.synetec.handscannerupdate.mymodle.PaymentTypeBean;
import com.synetec.handscannerupdate.mymodle.SettlementAccountBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 收银台
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, CashierKeyboardUtil.keyboardUtilCallBack {

    /**
     * Intent extra key under which the caller passes the Serializable PaymentBean; onCreate
     * finishes the screen when it is missing.
     */
    public static final String DATA_KEY = "DATA_KEY";

    private ImageView iv_delete_price;
    private TextView tv_price, tv_calculate_price, tv_cashier_type, tv_supplier, tv_account;
    private CashierKeyboardUtil cashierKeyboardUtil;
    private View fl_bg;
    private GridView gridView;
    /**
     * Same list object the adapter was built with, so getPaymentType appends here and the adapter
     * shows the new items after notifyDataSetChanged.
     */
    private ArrayList<PaymentTypeBean> paymentTypeData;
    private PaymentTypeAdapter paymentTypeAdapter;
    private String price;
    /**
     * Each dialog is built the first time it is needed and reused after that, so its contents are
     * fixed at that first build.
     */
    private Dialog settlementDialog, posDialog, comfirmDialog;
    private SettlementAccountAdapter settlementAccountAdapter;
    /**
     * Account picked in the settlement dialog; its id goes into the attach map as account_id, or
     * an empty string when nothing was picked.
     */
    private SettlementAccountBean selectSettle;
    /**
     * Null means accounts were never loaded, so a tap on tv_account triggers a fetch; once set,
     * later taps open the dialog without a request.
     */
    private ArrayList<SettlementAccountBean> settlementAccountData;
    /**
     * Set only by the customer search on tv_client and cleared to empty strings when that search
     * reports no value.
     */
    String supplierId;
    String supplierName;
    /**
     * Bill being paid; its money, bill_id, swift_number and receipt_type_display_text feed every
     * order built in submit.
     */
    private PaymentBean paymentBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // WeChat must be initialised before reqWXPaymentAsync can run in submit; onDestroy
        // detaches it again.
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
        // Views must be bound first, because the branches below write into tv_price, tv_supplier
        // and fl_bg.
        initView();
        PaymentBean paymentBean = (PaymentBean) getIntent().getSerializableExtra(DATA_KEY);
        this.paymentBean = paymentBean;
        if(paymentBean == null){
            ToastUtil.showToast(this, "数据异常");
            finish();
        }else {
            // The same money value is shown twice: once run through the price formatter and once
            // as plain text.
            tv_price.setText(StringUtil.parseEmptyPrice(paymentBean.money));
            tv_calculate_price.setText(StringUtil.parseEmpty(paymentBean.money));
            fl_bg.setBackgroundColor(getResources().getColor(com.mj_library.R.color.yellow));
            tv_supplier.setText(StringUtil.parseEmpty(paymentBean.v_name));
        }
        // The grid stays empty until this request answers; the response handler fills
        // paymentTypeData.
        getPaymentType();
    }

    private void initView() {
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("付款");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_cashier_history).setOnClickListener(this);
        tv_account = findViewById(R.id.tv_account);
        tv_account.setOnClickListener(this);
        tv_cashier_type = findViewById(R.id.tv_cashier_type);
        tv_supplier = findViewById(R.id.tv_client);
        tv_price = findViewById(com.mj_library.R.id.tv_price);
        fl_bg = findViewById(R.id.fl_bg);
        iv_delete_price = findViewById(R.id.iv_delete_price);
        tv_calculate_price = findViewById(R.id.tv_calculate_price);
        // Keyboard helper; setCallBack routes its confirm key to commit() and its running total to
        // totalPrice().
        cashierKeyboardUtil = new CashierKeyboardUtil(this,null);
        cashierKeyboardUtil.setCallBack(this);
        iv_delete_price.setOnClickListener(this);
        tv_supplier.setOnClickListener(this);

        gridView = findViewById(R.id.gridView);
        paymentTypeData = new ArrayList<>();
        paymentTypeAdapter = new PaymentTypeAdapter(this, paymentTypeData);
        gridView.setAdapter(paymentTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is held by the adapter; submit reads getPaymentType from it, so
                // the highlighted cell decides the payment channel.
                paymentTypeAdapter.setSelectPosition(position);
                paymentTypeAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void showPosDialog() {
        if(posDialog == null){
            posDialog =  DialogUtil.getPromptDialog(this, "只能在【汽配云POS收银】智能POS机上使用POS收款，支持微信、支付宝、银行卡多种收款方式。", "立即申请", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(posDialog!=null&&posDialog.isShowing()&&!isFinishing()){
                        posDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, true);
        }

        // The isFinishing check keeps the dialog off a window that is being torn down, since
        // Android refuses to show dialogs there.
        if(posDialog!=null&&!posDialog.isShowing()&&!isFinishing()){
            posDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_cashier_history:
                startActivity(new Intent(this, CashierHistoryActivty.class));
                break;
            case R.id.tv_account:
                // On the first tap the accounts are fetched and GetAllSearchHistory opens the
                // dialog itself when they arrive, so one tap is enough either way.
                if(settlementAccountData == null){
                    getAccount();
                }else {
                    showSettlementDialog();
                }
                break;
            case R.id.tv_client:
                // The supplier search runs only when no bill is held; the clicked position indexes
                // mListSearch, whose rows are maps.
                if(paymentBean == null){
                    showCustomDialog(0, tv_supplier.getText().toString(), 1, new HandleFullDialogItemClickEvent() {
                        @Override
                        public void setValue(String supper) {

                        }

                        @Override
                        public void itemclick(int posiontion) {
                            if(mfuzzyQueryDialog!=null&&!PaymentActivity.this.isFinishing()){
                                mfuzzyQueryDialog.dismiss();
                            }
                            Map<String, Object> stringObjectMap = mListSearch.get(posiontion);
                            // myname and customerid are copied only when non-empty, so an empty
                            // field keeps the value chosen earlier.
                            if(!StringUtil.isEmpty(stringObjectMap.get("myname"))){
                                supplierName = stringObjectMap.get("myname").toString();
                                tv_supplier.setText(supplierName);
                            }
                            if(!StringUtil.isEmpty(stringObjectMap.get("customerid"))){
                                supplierId = stringObjectMap.get("customerid").toString();
                            }
                        }

                        @Override
                        public void noValueListenener() {
                            supplierId = "";
                            supplierName = "";
                            tv_supplier.setText("");
                        }
                    });
                }
                break;
        }
        // Tracking runs for every click, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void commit() {
        // payment type 0 is cash and needs a confirmation first
        if(paymentTypeAdapter!=null&&paymentTypeAdapter.getPaymentType()==0){
            // Built once and reused on later commits; the isShowing check stops a second show
            // while it is already open.
            if(comfirmDialog == null){
                comfirmDialog = DialogUtil.getPromptDialog(this, "您确定要进行现金付款？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(comfirmDialog != null&& comfirmDialog.isShowing()&&!isFinishing()){
                            comfirmDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, true);
            }
            if(comfirmDialog!=null&&!comfirmDialog.isShowing()&&!isFinishing()){
                comfirmDialog.show();
            }
        }else{
            // Every non-zero type arrives here, including ones without a handler, which submit's
            // default branch reports as unsupported.
            submit();
        }
    }

    /**
     * The keyboard's running total is ignored; the charged amount always comes from
     * paymentBean.money.
     */
    @Override
    public void totalPrice(String total) {

    }

    /**
     * Requests suggestion data from the account data source with an empty keyword;
     * GetAllSearchHistory handles the reply.
     */
    private void getAccount() {
        showLoadDialog("加载中...");
        Paramats mparamats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        mparamats.setParameter("usertoken", userToken);
        mparamats.setParameter("keyword", "");
        mparamats.setParameter("data_source", "account");
        new ApiCaller2(new GetAllSearchHistory(this)).entrace(Constant.getErpUrl(this), mparamats, this, false);
    }

    private void showSettlementDialog() {
        if (settlementDialog == null) {
            // The adapter is bound to the account list present at first build; getAccount only
            // runs while that list is null, so the list is filled once.
            settlementDialog = MyDialog.getListDialog(this, settlementAccountAdapter = new SettlementAccountAdapter(this, settlementAccountData), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes settlementAccountData directly, so the adapter must
                    // list rows in the same order.
                    selectSettle = settlementAccountData.get(position);
                    tv_account.setText(StringUtil.parseEmpty(selectSettle.name));
                    if (settlementDialog != null && settlementDialog.isShowing() && !isFinishing()) {
                        settlementDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
        if (!settlementDialog.isShowing() && !isFinishing()) {
            settlementDialog.show();
        }
    }

    /**
     * Reply handler for getAccount: it turns the data array into accounts, caches them and opens
     * the picker, and on failure it shows the server message.
     */
    private class GetAllSearchHistory extends DefaultHttpCallback {
        public GetAllSearchHistory(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<SettlementAccountBean> listAccount = mReturnValue.getPersons("data", SettlementAccountBean.class);
                // A null list leaves settlementAccountData null, so the next tap on tv_account
                // sends the request again.
                if(listAccount!=null){
                    settlementAccountData = new ArrayList<>();
                    settlementAccountData.addAll(listAccount);
                    showSettlementDialog();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // A failure body that does not parse gives null and falls back to the generic
            // server-error string.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private void submit() {
        // mUser supplies the company and user ids for the attach map, so nothing is sent without
        // it.
        if(mUser==null){
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }
        // Channel chosen by type code: 2 goes to Alipay and 1 goes to WeChat; both pass
        // bcCallback.
        switch (paymentTypeAdapter.getPaymentType()) {
            case 2:
                // Extra fields sent with the order: bill id, company, user, serial number and
                // settlement account, plus the fixed apptype and pay_app values.
                Map<String, String> attach = new HashMap<String, String>();
                attach.put("id", paymentBean.bill_id);
                attach.put("apptype", "5");
                attach.put("xpartsid", mUser.xpartscompanyid);
                attach.put("userid", mUser.userid);
                attach.put("billNo", paymentBean.swift_number);
                attach.put("account_id", selectSettle!=null?selectSettle.id:"");
                attach.put("pay_app", "mobile_assistant");
                // Amount is sent in cents: the money string times 100, rounded to the nearest
                // cent, so "12.50" becomes 1250.
                BCPay.getInstance(PaymentActivity.this).reqAliPaymentAsync(
                        StringUtil.parseEmpty(paymentBean.receipt_type_display_text)+":"+StringUtil.parseEmpty(paymentBean.bill_id),
                        (int)Math.round(StringUtil.parseDouble(paymentBean.money)*100),
                        StringUtil.parseEmpty(paymentBean.swift_number),
                        attach,
                        bcCallback
                );
                break;
            case 1:
                // Carries the same keys and values as the Alipay map.
                Map<String, String> attach2 = new HashMap<String, String>();
                attach2.put("id", paymentBean.bill_id);
                attach2.put("apptype", "5");
                attach2.put("xpartsid", mUser.xpartscompanyid);
                attach2.put("userid", mUser.userid);
                attach2.put("billNo", paymentBean.swift_number);
                attach2.put("pay_app", "mobile_assistant");
                attach2.put("account_id", selectSettle!=null?selectSettle.id:"");
                // The loading dialog opens before the WeChat check, so the else branch must close
                // it again.
                showLoadDialog("启动第三方支付，请稍候...");
                // Both checks must pass: WeChat is installed and supported, and WeChat pay is
                // supported.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    BCPay.getInstance(this).reqWXPaymentAsync(
                            StringUtil.parseEmpty(paymentBean.receipt_type_display_text)+":"+StringUtil.parseEmpty(paymentBean.bill_id), //订单标题
                            (int)Math.round(StringUtil.parseDouble(paymentBean.money)*100),     //订单金额(分)
                            StringUtil.parseEmpty(paymentBean.swift_number),         //订单流水号
                            attach2,                     //扩展参数(可以null)
                            bcCallback
                    );
                } else {
                    dismissLoadDialog();
                    Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                // Reached by any type other than 1 or 2.
                ToastUtil.showToast(this, "暂不支持该支付方式，敬请期待！");
                break;
        }
    }

    /**
     * One callback is shared by both channels; the toasts, setResult and finish are posted through
     * runOnUiThread.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            dismissLoadDialog();

            //此处关闭loading界面
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    // SUCCESS hands the original Intent back with RESULT_OK and closes the screen;
                    // CANCEL and UNKNOWN only show a toast.
                    if(result.equals("SUCCESS")){
                        Toast.makeText(PaymentActivity.this, "支付成功",
                                Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                    else if(result.equals("CANCEL")){
                        Toast.makeText(PaymentActivity.this, "取消支付",
                                       Toast.LENGTH_LONG).show();
                    }
                    else if(result.equals("FAIL")){
                        // The failure text joins the error code, message and detail with " # ".
                        String tips = "支付失败, 原因: " + bcPayResult.getErrCode() +
                                      " # " + bcPayResult.getErrMsg() +
                                      " # " + bcPayResult.getDetailInfo();

                        //此处仅处理支付部分支付渠道的错误以便用户理解. 如:
                        String errMsg = "PAY_FACTOR_NOT_SET";
                        String detailMsg = "支付宝参数";
                        // That text is replaced only when the message equals PAY_FACTOR_NOT_SET
                        // and the detail starts with the Alipay-parameters prefix.
                        if (bcPayResult.getErrMsg().equals(errMsg) && bcPayResult.getDetailInfo().startsWith(detailMsg)) {
                            tips = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }
                        Toast.makeText(PaymentActivity.this, tips,
                                       Toast.LENGTH_LONG).show();
                        //银联控件提示支付没有安装
                        if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")
                                || bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                            // A missing or outdated payment plugin posts what=1, and mHandler then
                            // offers to install it.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                    else if(result.equals("UNKNOWN")){
                        Toast.makeText(PaymentActivity.this, "订单状态未知",
                                       Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(PaymentActivity.this, "invalid return",
                                       Toast.LENGTH_LONG).show();
                    }
                    
                    // The bill id is logged whenever the result carries one, whatever the outcome.
                    if (bcPayResult.getId() != null) {

                        Log.i("TAG", "bill id retrieved : " + bcPayResult.getId());
                    }
                }
            });

        }
    };

    /**
     * Created while the activity is constructed, so it handles messages on the main thread; only
     * what=1 is acted on, yet every message is reported as consumed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                builder.setTitle("提示");
                builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                // The button labelled 确定 starts the plugin install through ComMethodHelper, and 取消
                // only closes the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ComMethodHelper.installUPPayPlugin(PaymentActivity.this);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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
        // Releases BCPay's held state and detaches the WeChat and Baidu pay bindings when the
        // screen goes away.
        BCPay.clear();
        BCPay.detachWechat();
        BCPay.detachBaiduPay();
    }

    /**
     * Loads the payment methods configured for pay_app mobile_assistant with financial_type 1.
     */
    private void getPaymentType(){
        showLoadDialog("获取支付方式中...");
        Paramats mparamats = new Paramats("PaymentAction.GetPaymentConfig", mUser.rentid);
        mparamats.setParameter("pay_app", "mobile_assistant");
        mparamats.setParameter("financial_type", 1+"");
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (mReturnValue != null) {
                    // A toast appears only when the failure body parses and carries a non-empty
                    // Message.
                    if(!StringUtil.isEmpty(mReturnValue.Message)){
                        ToastUtil.showToast(PaymentActivity.this, mReturnValue.Message);
                    }
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<PaymentTypeBean> paymentTypeBeans = mReturnValue.getPersons("data", PaymentTypeBean.class);
                // A null or empty list leaves the grid empty; otherwise the column count equals
                // the number of methods, so for example 3 methods show as 3 cells in one row.
                if (paymentTypeBeans != null&&paymentTypeBeans.size()>0) {
                    paymentTypeData.addAll(paymentTypeBeans);
                    gridView.setNumColumns(paymentTypeBeans.size());
                    paymentTypeAdapter.notifyDataSetChanged();
                }
            }
        }).entrace("https://service.example/appservice.asmx/", mparamats, this, false);
    }

}
