/*
 * Shows the marketing menu screen and routes each tile tap by view id. Four tiles only show the
 * same fixed toast. Three tiles first run a mobile permission check through checkMobileRight and
 * open their screen only when it passes. Two tiles log in again to get a fresh login token before
 * opening DiscountWebActivity. That path runs in order: newLogin fetches the public IP on a worker
 * thread, setNetIpParamt posts the login request, and NewLogin stores the token in the static
 * BaseActivity.userNewToken and opens the page chosen by pag. Every request is built from the
 * logged-in user's fields in mUser.
 */
package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.http.Constant;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销中心
 */


public class MarketCenterActivity extends BaseActivity implements View.OnClickListener  {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_market_center);
            // initView has to run after setContentView, because findViewById can only find views
            // in the inflated layout.
            initView();
        }

        private void initView() {
            TextView tv_title = (TextView)findViewById(R.id.tv_title);
            // The title is set in code from a fixed escaped string rather than from a string
            // resource.
            tv_title.setText("\u8425\u9500\u4e2d\u5fc3");

            View rl_back = findViewById(R.id.rl_back);//返回
            rl_back.setOnClickListener(this);//点击事件
            View ly_time_limit= findViewById(R.id.ly_time_limit);//限时折扣
            ly_time_limit.setOnClickListener(this);//点击事件
            View ly_group_purchase= findViewById(R.id.ly_group_purchase);//团体购
            ly_group_purchase.setOnClickListener(this);//点击事件
            View ly_full_reduce= findViewById(R.id.ly_full_reduce);//满减
            ly_full_reduce.setOnClickListener(this);//点击事件
            View ly_sale= findViewById(R.id.ly_sale);//销售
            ly_sale.setOnClickListener(this);//点击事件
            View ly_flowdirect= findViewById(R.id.ly_flowdirect);
            ly_flowdirect.setOnClickListener(this);//点击事件
            //营销报表
                View ly_market_report= findViewById(R.id.ly_market_report);
                ly_market_report.setOnClickListener(this);//点击事件

            View ly_youhuijuan= findViewById(R.id.ly_youhuijuan);//商城优惠券
            ly_youhuijuan.setOnClickListener(this);//点击事件
            View ly_pingtai= findViewById(R.id.ly_pingtai);//平台管理
            ly_pingtai.setOnClickListener(this);//点击事件
            View ly_settled_cloud_procurement= findViewById(R.id.ly_settled_cloud_procurement);//入驻云采购
            ly_settled_cloud_procurement.setOnClickListener(this);//点击事件

        }
    @Override
    public void onClick(View v) {
        // Each tap is routed by view id, and control always falls through to the analytics call
        // after the switch, including for the back button.
        switch (v.getId()) {
            case R.id.rl_back:

                finish();

                break;
            case R.id.ly_youhuijuan:
                // The pag values 1 and 2 decide which extra NewLogin later passes to
                // DiscountWebActivity.
                newLogin(1);
                break;
            case R.id.ly_pingtai:
                newLogin(2);
                break;
            case R.id.ly_settled_cloud_procurement:
                // The right code is checked first, and checkIsRegisted runs only in the success
                // callback, so a user without the right never reaches the registration query.
                checkMobileRight("MOBILE0301", new CheckTight() {
                    @Override
                    public void sucess(String result) {

                        checkIsRegisted();
                    }

                    @Override
                    public void failure(String reuslt) {
                        // The failure text is parsed as a ReturnValue. Its Message is shown when
                        // it is non-empty; otherwise a fixed fallback text is shown, and the same
                        // text covers a reply that does not parse at all.
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            if (!StringUtil.isEmpty(returnValue.Message)) {
                                ToastUtil.showToast(MarketCenterActivity.this, returnValue.Message);
                            } else {
                                ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                            }
                        } else {
                            ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                        }
                    }
                });
                break;
            // The discount, group, full-reduce and sale tiles all show one fixed toast and open
            // nothing.
            case R.id.ly_time_limit:
                //限时折扣
                ToastUtil.showToast(this, "\u656c\u8bf7\u671f\u5f85");

                break;
            case R.id.ly_group_purchase:
                //团体购
                ToastUtil.showToast(this, "\u656c\u8bf7\u671f\u5f85");
                break;
            case R.id.ly_full_reduce:
                //满减
                ToastUtil.showToast(this, "\u656c\u8bf7\u671f\u5f85");
                break;
            case R.id.ly_sale:

                //销售
                ToastUtil.showToast(this, "\u656c\u8bf7\u671f\u5f85");
                break;
            case R.id.ly_flowdirect:
                // This follows the same pattern as the cloud-procurement tile but checks a
                // different right code, and on success it opens FlowDirectActivity directly.
                checkMobileRight("MOBILE0302", new CheckTight() {
                    @Override
                    public void sucess(String result) {

                        Intent intent = new Intent(MarketCenterActivity.this, FlowDirectActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        // The failure handling matches the cloud-procurement branch: the server
                        // message if there is one, else the fixed fallback text.
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            if (!StringUtil.isEmpty(returnValue.Message)) {
                                ToastUtil.showToast(MarketCenterActivity.this, returnValue.Message);
                            } else {
                                ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                            }
                        } else {
                            ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                        }
                    }
                });


                break;
            case R.id.ly_market_report:
                // The third permission-gated tile opens MarketReportActivity when its right code
                // passes.
                checkMobileRight("MOBILE0303", new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(MarketCenterActivity.this, MarketReportActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            if (!StringUtil.isEmpty(returnValue.Message)) {
                                ToastUtil.showToast(MarketCenterActivity.this, returnValue.Message);
                            } else {
                                ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                            }
                        } else {
                            ToastUtil.showToast(MarketCenterActivity.this, "\u6ca1\u6709\u8be5\u6743\u9650");
                        }
                    }
                });




                break;
            default:
                break;
        }
        // The analytics helper receives every tapped view, including views with no matching case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Posts the CloudPurchaseAction.CheckIsRegisted action with the user's tenant, chain, user id,
     * token and xparts company id. The rentid is passed both to the Paramats constructor and as a
     * parameter. CheckIsRegistedListener then picks the next screen.
     */
    private void checkIsRegisted() {
        Paramats paramats = new Paramats("CloudPurchaseAction.CheckIsRegisted", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        new ApiCaller2(new CheckIsRegistedListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Both outcomes can navigate. A success reply is logged raw and then opens
     * OpenCloudPurchaseActivity, while a failure reply with State 0 opens
     * CloudPurchaseSupplierActivity.
     */
    private class CheckIsRegistedListener extends DefaultHttpCallback {
        public CheckIsRegistedListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);


            Intent intent = new Intent(MarketCenterActivity.this, OpenCloudPurchaseActivity.class);
            startActivity(intent);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed reply whose State is 0 still leads to the supplier screen. Any other parsed
            // State shows the server's Message, and an unparsable reply shows the server_error
            // string.
            if (returnValue != null && returnValue.State == 0) {
                Intent intent = new Intent(MarketCenterActivity.this, CloudPurchaseSupplierActivity.class);
                startActivity(intent);
            } else if (returnValue != null) {
                ToastUtil.showToast(MarketCenterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(MarketCenterActivity.this, getString(R.string.server_error));
            }

        }
    }


    /**
     * 获取外网ip后登录
     */
    public void newLogin(final int pag){
        // When mUser is null, nothing happens: no dialog is shown and no request is made.
        // Otherwise the loading dialog stays up until NewLogin dismisses it on success, failure or
        // a parse error.
        if(mUser!=null&&!StringUtil.isEmpty("https://dc.vendor.example/appservice.asmx/")){
            showLoadDialog();
            // The IP lookup uses a blocking HttpURLConnection, so it runs on a new thread, because
            // Android forbids network I/O on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String ipAddr= "";
                    try {
                        // The lookup address is read from Constant.setting under the key "ip",
                        // falling back to a built-in default.
                        URL url = new URL(Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8"));
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = connection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                            StringBuilder buffer = new StringBuilder();
                            // The loop reuses ipAddr as its line variable. After a full read it is
                            // therefore null until the cip value replaces it, while a non-200
                            // status leaves it as the empty string.
                            while ((ipAddr = reader.readLine()) != null) {
                                buffer.append(ipAddr + "\n");
                            }
                            is.close();
                            // The JSON is cut from the first '{' to the first '}'. For example,
                            // for the text "x = {"cip":"v"};" start is 4 and the slice is
                            // {"cip":"v"}. A nested object would end the slice early.
                            int start = buffer.indexOf("{");
                            int end = buffer.indexOf("}");
                            String jsonRes = (start >= 0 && end > start) ? buffer.substring(start, end + 1) : null;
                            if (jsonRes != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonRes);
                                    // optString gives an empty string when the cip key is absent.
                                    ipAddr = jsonObject.optString("cip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The login is sent whatever the lookup's outcome. A failed lookup does not
                    // block login; it only changes the IP text in client_ipAddr.
                    setNetIpParamt(pag,ipAddr);
                }
            }).start();


        }
    }

    /**
     * Runs on newLogin's worker thread. It builds AccountAction.Login from the stored code,
     * password and xparts company id. On Wi-Fi, client_ipAddr holds the looked-up public IP and
     * CommonUtil.getIPAddress, each after a fixed label; otherwise it holds only
     * CommonUtil.getLocalIpAddress after another label.
     */
    public void setNetIpParamt(int pag,String ipAddr){
        Paramats paramats = new Paramats("AccountAction.Login");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", mUser.password);
        if(mUser!=null){
            paramats.setParameter("loginToXpartId", mUser.xpartscompanyid);
        }
        if(CommonUtil.isWifi(MarketCenterActivity.this)==true){//外网
            paramats.setParameter("client_ipAddr", "\u5916\u7f51ip\uff1a"+ipAddr+"\uff0c\u5185\u7f51ip\uff1a"+CommonUtil.getIPAddress(MarketCenterActivity.this));
        }else {
            paramats.setParameter("client_ipAddr", "\u6d41\u91cf\u6570\u636e\uff1a"+CommonUtil.getLocalIpAddress());
        }
        new ApiCaller2(new NewLogin(this,pag)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * 登录回调
     */
    private class NewLogin extends DefaultHttpCallback {

        /**
         * A pag of 1 sends the extra "1"; any other value sends "2".
         */
        int pag;//跳转页面
        public NewLogin(Context context,int pag2) {
            super(context);
            this.pag = pag2;

        }

        @Override
        public void onResponseSuccess(String result) {

            try {
                // The expected shape is {"Items":[{"Value":[{"logintoken":...}]}]}, and only the
                // first element of each array is read. A missing key, an empty array or non-JSON
                // text throws JSONException and lands in the catch.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("Items");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                JSONArray jsonArray1 = jsonObject1.getJSONArray("Value");
                JSONObject jsonObject2 = jsonArray1.getJSONObject(0);
                // The token goes into a static field on BaseActivity, so it outlives this activity
                // and is shared by every instance.
                BaseActivity.userNewToken = jsonObject2.get("logintoken").toString();
                dismissLoadDialog();
                if(pag==1){
                    Intent intent = new Intent(MarketCenterActivity.this,DiscountWebActivity.class);
                    intent.putExtra("pag","1");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MarketCenterActivity.this,DiscountWebActivity.class);
                    intent.putExtra("pag","2");
                    startActivity(intent);
                }

            } catch (JSONException e) {
                // On a parse error, only the dialog is dismissed: there is no navigation and no
                // message.
                e.printStackTrace();
                dismissLoadDialog();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // The dialog is closed before the toast. The server Message is shown when the reply
            // parses, otherwise the server_error string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!= null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

}
