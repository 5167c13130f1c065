/*
 * Reads order identifiers from the launching intent, fetches the order detail from the ERP
 * endpoint and fills the price views, then lets the user pay through one of three BCPay channels.
 * The payment buttons do nothing until GetOrderDetailListener has stored orderDetail. Each channel
 * sends the amount in cents, together with an optional map of order and user ids. All three share
 * bcCallback, which closes the loading dialog and turns the result string into a toast. On success
 * it finishes the other activities and opens the order-track page, and on a missing or outdated
 * plugin it posts to mHandler to offer an install.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import cn.beecloud.entity.BCReqParams;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.OrderDetail;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw intent extras; chainid and rentid are only turned into numbers inside getOrderDetail,
     * and indexsubStr holds the "weburl" extra used as the base of the order-track URL.
     */
    String chainidStr;
    String rentidStr;
    String idStr;
    String vendorxpartsidStr;
    String indexsubStr;
    private ProgressDialog loadingDialog;
    /**
     * Stays null until the detail request returns at least one row, and every payment case checks
     * it before building a bill.
     */
    OrderDetail orderDetail;
    TextView tvTtilte;
    TextView tvNum;
    TextView tvOriginalPrice;
    TextView tvPreferentialAmount;
    TextView tvPaymentAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_pay);
        // Set up here so that it is in place before the WX branch in onClick can request a
        // payment.
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

        // initData must run before getOrderDetail, which reads the id fields, and initView must
        // run before it too, because the response listener writes into the text views.
        initData();
        initView();
        getOrderDetail();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            chainidStr = intent.getStringExtra("chainid");
            rentidStr = intent.getStringExtra("rentid");
            idStr = intent.getStringExtra("idStr");
            vendorxpartsidStr = intent.getStringExtra("vendorxpartsid");
            indexsubStr = intent.getStringExtra("weburl");
        }
    }

    private void initView() {

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(this);

        tvTtilte = (TextView) findViewById(R.id.tv_title);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        tvPreferentialAmount = (TextView) findViewById(R.id.tv_preferential_amount);
        tvPaymentAmount = (TextView) findViewById(R.id.tv_payment_amount);

        findViewById(R.id.ly_wx_pay).setOnClickListener(this);
        findViewById(R.id.ly_alipay_pay).setOnClickListener(this);
        findViewById(R.id.ly_unionpay).setOnClickListener(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("启动第三方支付，请稍候...");
        loadingDialog.setIndeterminate(true);
        // Cancelable, so the user can close the dialog while waiting; bcCallback also dismisses it
        // whatever the result.
        loadingDialog.setCancelable(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_wx_pay:
                // This early return skips the tracking call at the end of onClick, so the click is
                // tracked here instead.
                if (orderDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Extra fields sent with the bill; pay_Type is "2" for this channel, "1" for the
                // Ali channel, and the UN_APP channel sends none.
                Map<String, String> optional = new HashMap<>();
                optional.put("id", idStr);
                optional.put("source_type", "wd_sq");
                optional.put("xpartsid", mUser.xpartscompanyid);
                optional.put("vendor_xpartsid", vendorxpartsidStr);
                optional.put("userid", mUser.userid);
                optional.put("pay_Type", "2");

                loadingDialog.show();

                // Both checks must pass. Otherwise a toast is shown and the dialog opened just
                // above is dismissed, because no callback will arrive to close it.
                if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                    // Converts the amount string to cents, rounding rather than truncating. For
                    // example "0.29" gives 28.999999999999996, which rounds to 29, while a plain
                    // int cast would give 28.
                    int billTotalFee = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt) * 100);
                    BCPay.getInstance(this).reqWXPaymentAsync(
                            "网上订单:" + orderDetail.docno,
                            billTotalFee,
                            idStr + vendorxpartsidStr,
                            optional,
                            bcCallback);
                } else {
                    Toast.makeText(this,
                            "您尚未安装微信或者安装的微信版本不支持",
                            Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }

                break;
            case R.id.ly_alipay_pay:
                if (orderDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Unlike the WX branch, this channel checks no installed app before requesting.
                loadingDialog.show();

                //该金额单位为分，所以真实付款金额需要乘以100
                int billTotalFee1 = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt) * 100);

                //可选
                Map<String, String> optional1 = new HashMap<>();
                optional1.put("id", idStr);
                optional1.put("source_type", "wd_sq");
                optional1.put("xpartsid", mUser.xpartscompanyid);
                optional1.put("vendor_xpartsid", vendorxpartsidStr);
                optional1.put("userid", mUser.userid);
                optional1.put("pay_Type", "1");
                BCPay.getInstance(this).reqAliPaymentAsync(
                        "网上订单:" + orderDetail.docno,
                        billTotalFee1,
                        idStr + vendorxpartsidStr,
                        optional1,
                        bcCallback);

                break;
            case R.id.ly_unionpay:

                if (orderDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                loadingDialog.show();
                // UN_APP goes through the generic PayParams request, and its fields differ from
                // the other two channels. The bill title is submitremark rather than "网上订单:" plus
                // docno, and the bill number is docno rather than the joined ids.
                BCPay.PayParams up = new BCPay.PayParams();
                //可选
                Map<String, String> optional2 = new HashMap<>();
                optional2.put("id", idStr);
                optional2.put("source_type", "wd_sq");
                optional2.put("xpartsid", mUser.xpartscompanyid);
                optional2.put("vendor_xpartsid", vendorxpartsidStr);
                optional2.put("userid", mUser.userid);
                up.optional = optional2;
                up.channelType = BCReqParams.BCChannelTypes.UN_APP;
                up.billTitle = orderDetail.submitremark;
                //该金额单位为分，所以真实付款金额需要乘以100
                up.billTotalFee = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt) * 100);
                up.billNum = orderDetail.docno;

                BCPay.getInstance(this).reqPaymentAsync(up, bcCallback);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            // Dismissed before switching to the UI thread, so the dialog closes for every result,
            // including unrecognised ones.
            loadingDialog.dismiss();
            //此处关闭loading界面



            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String result = bcPayResult.getResult();

                    if (result.equals("SUCCESS")) {
                        // Closes every other activity registered with AppContext, then opens the
                        // order-track page after a 1000 ms delay so the success toast can show.
                        // For example, a weburl of "base" yields "base/weidian/worder/OrderTrack".
                        AppContext.getInstance().finishOthersActivity(PayActivity.class);
                        Toast.makeText(PayActivity.this, "用户支付成功", Toast.LENGTH_LONG).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(PayActivity.this, HjWeiShopActivity.class);
                                intent.putExtra("url", indexsubStr + "/weidian/worder/OrderTrack");
                                startActivity(intent);
                            }
                        }, 1000);

                    } else if (result.equals("CANCEL"))
                        Toast.makeText(PayActivity.this, "用户取消支付", Toast.LENGTH_LONG).show();
                    else if (result.equals("FAIL")) {
                        String payErrorInfo = "支付失败, 原因: " + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo();
                        // Replaces the detailed error text with a fixed message when this error
                        // code comes with detail text starting with "支付宝参数".
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            payErrorInfo = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }
                        Toast.makeText(PayActivity.this, payErrorInfo, Toast.LENGTH_LONG).show();

                        // Only these two error codes lead to the install prompt, which is sent as
                        // message what == 1 and handled by mHandler.
                        if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") ||
                                bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")
                                ) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            mHandler.sendMessage(msg);

                        }
                    } else if (result.equals("UNKNOWN"))
                        Toast.makeText(PayActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(PayActivity.this, "invalid return", Toast.LENGTH_LONG).show();

                    // The bill id is logged whenever the SDK returns one, whatever the result.
                    if (bcPayResult.getId() != null)
                        Log.i("TAG", "bill id retrieved : " + bcPayResult.getId());
                }
            });


        }
    };

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * show a dialog. It returns true for every message but acts only on what == 1.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
                builder.setTitle("提示");
                builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                // The confirm-labelled button sits in the negative slot; it starts the plugin
                // install through ComMethodHelper and then closes the dialog.
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                ComMethodHelper.installUPPayPlugin(PayActivity.this);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);


                            }
                        });

                // The cancel-labelled button sits in the positive slot and only closes the dialog.
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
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
        // Releases the BCPay state and detaches the payment channels when the screen goes away.
        BCPay.clear();
        BCPay.detachWechat();
        BCPay.detachBaiduPay();
    }







    private void getOrderDetail() {
        // rentid is parsed as a double and cut to an int, so "12.0" becomes 12. The same number is
        // sent both as the action's text argument "12" and as the rentid parameter.
        Paramats params = new Paramats("OrderManageAction.GetOrderDetail", "" + (int) (StringUtil.parseDouble(rentidStr)));
        params.setParameter("rentid", (int) (StringUtil.parseDouble(rentidStr)));
        params.setParameter("chainid", (int) (StringUtil.parseDouble(chainidStr)));
        params.setParameter("usertoken", "");
        params.setParameter("userId", mUser.userid);
        params.setParameter("isnotoken", 1);
        params.setParameter("doctype", "SQ");
        params.setParameter("id", idStr);
        ApiCaller2 caller = new ApiCaller2(new GetOrderDetailListener(this));
        // The response arrives in GetOrderDetailListener, which fills orderDetail and the views.
        caller.entrace(Constant.getErpUrl(this), params, this, false);

    }

    class GetOrderDetailListener extends DefaultHttpCallback {

        public GetOrderDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first row of the "main" list is used. An empty or missing list leaves
            // orderDetail null, so the payment buttons stay inert.
            List<OrderDetail> list = returnValue.getPersons("main", OrderDetail.class);
            if (list != null && list.size() > 0) {
                orderDetail = list.get(0);

                tvTtilte.setText(orderDetail.submitremark);
                tvNum.setText("共" + orderDetail.tlqty + "件商品");
                tvOriginalPrice.setText("￥" + orderDetail.tlamt);
                tvPaymentAmount.setText("￥" + orderDetail.autamt);
                tvPreferentialAmount.setText("￥" + orderDetail.decamt);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the Message field of the failure body, or the exception's own message if
            // parsing or display throws.
            try {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayActivity.this, person.Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                ToastUtil.showmToast(PayActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }
}
