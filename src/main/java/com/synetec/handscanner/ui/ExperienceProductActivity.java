/*
 * Lets a user apply for a trial account and then signs them in with it. Tapping the code button
 * sends an SMS verification code; tapping apply submits the phone, contact name and code, and
 * receives the trial account. Login then runs in two stages. LoginHttpListener stores account
 * attributes and the ERP server URL in activity fields, then calls login2. LoginHttpListener2
 * merges those fields into a User, persists it and chooses the next screen. isLoading blocks a
 * second submit until a failure or the final response clears it, and a 60-second TimeCount locks
 * the code button between sends.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.OneKeyRegisterIndexActivity;
import com.synetec.handscanner.model.ExperienceAccount;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开通体验
 */
public class ExperienceProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base service endpoint shared by the verification code request, the first login stage and the
     * customer service lookup.
     */
    private static final String LOGIN_URL = "https://dc.service-host.example/appservice.asmx/";

    /**
     * Created on the first code request and reused afterwards; cancelled in onDestroy so it stops
     * touching the button once the activity is gone.
     */
    TimeCount mTimeCount;

    private TextView tv_getvalidate;

    private EditText et_validate;

    private EditText et_phone;

    private EditText et_linkman;

    /**
     * isERPStr through savePass are filled by LoginHttpListener from the first login response and
     * read later by LoginHttpListener2 when building the User, so they only hold meaningful values
     * after the first stage succeeds.
     */
    String isERPStr = "0";

    String isadmin = "0";

    String logintoken = "";

    String levelStr = "";

    String isPass = "";

    String mobile = "";

    String datecenterIdStr;

    /**
     * Password value from the key table of the first login; it replaces User.password only when
     * non-empty.
     */
    String savePass;

    /**
     * Service records from the first login; only the first entry is copied into the User as
     * service name and phone.
     */
    ArrayList<ServiceManageBean> serviceManage;

    /**
     * Set true when a submit starts and cleared on submit failure, on an empty account table, on
     * either login failure or on final success; while true, tapping apply only reshows the loading
     * dialog.
     */
    boolean isLoading = false;

    private ExperienceAccount experienceAccount;

    SharedPreferences mSharedPreferences;

    /**
     * Message of the submit response, shown after the final login only if a User was parsed.
     */
    private String successMessage;
    /**
     * Trial end time in epoch milliseconds parsed from endTime; it keeps its earlier value (0 at
     * first) when endTime is empty or fails to parse.
     */
    private long newEndTime;
    private String endTime;
    /**
     * Stays null when location permission is not granted or no fix is available; the tracking
     * calls then send latitude and longitude as 0.
     */
    Location locationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_experience_product);
        initView();
        // Preferences file that receives the permission tables returned by the final login.
        mSharedPreferences = getSharedPreferences("qpypopedomtable",
                Context.MODE_PRIVATE);
        // A one-element array lets the anonymous listener change a counter, so the location is
        // read only on the first onHasPermission callback, however many times the listener fires.
        final int[] i = {0};
        PermissionManger.checkPermission(ExperienceProductActivity.this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permission) {
                i[0]++;
                if (i[0] == 1) {
                    locationData = LocationUtils.getLocationData(ExperienceProductActivity.this);
                }
            }
        });
    }


    /**
     * Binds the input views and registers this activity as click handler for back, code, customer
     * service and apply.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.activity_new_experience_product_title));

        tv_getvalidate = (TextView) findViewById(R.id.tv_getvalidate);
        et_validate = (EditText) findViewById(R.id.et_validate);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        findViewById(R.id.tv_getvalidate).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_call_service).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each early return below calls trackViewOnClick itself, because returning skips the
        // tracking call at the end of the method.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_getvalidate: {//获取验证码

                String phone = et_phone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the code request checks the number format; the apply path checks only that
                // the phone and code fields are not empty.
                if (!StringUtil.IsValidMobileNo(phone)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The timer starts before the request is sent, so the button stays locked for 60
                // seconds even if sending fails; onTick makes it unclickable until onFinish.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(60000, 1000);
                }
                mTimeCount.start();
                sendMobileVerifyCode(phone);

            }
            break;
            case R.id.tv_use://申请使用
            {
                if (StringUtil.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (StringUtil.isEmpty(et_validate.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "验证码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A second tap during an in-flight submit does not send another request.
                if (isLoading) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    submit();
                }


            }
            break;
            case R.id.tv_call_service://联系客服
            {
                getBusinessManageGetServiceInfo();

            }
            break;

            default:
                break;
        }
        // Tracks clicks for the cases that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 发送手机验证码
     */
    private void sendMobileVerifyCode(String phone) {
        // Success needs no handling; a failure shows the server Message through
        // SendMobileVerifyCodeListener.
        Paramats paramats = new Paramats(
                "SendMobileVerifyCode");
        paramats.setParameter("Phone", phone);
        new ApiCaller2(new SendMobileVerifyCodeListener(this)).entrace(
                LOGIN_URL, paramats, this,
                false);
    }

    /**
     * Cancelling the countdown prevents onTick or onFinish from updating views of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Requests a trial account with app "0" and a 5-minute LimitMinutes value, sending to a
     * hosting server separate from LOGIN_URL. On success it starts both login paths with the
     * returned account; on failure it resets isLoading and records a failed install event.
     */
    private void submit() {
        showLoadDialog("申请中...");
        Paramats paramats = new Paramats("DataCoreAction.GetExperienceforapp");
        paramats.setParameter("phone", et_phone.getText().toString());
        paramats.setParameter("linkname", et_linkman.getText().toString());
        paramats.setParameter("app", "0");
        paramats.setParameter("code", et_validate.getText().toString());
        paramats.setParameter("LimitMinutes", "5");
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }

            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                dismissLoadDialog();
                // The parsed ReturnValue is used without a null check; any exception this callback
                // throws is not caught here.
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                ArrayList<ExperienceAccount> table = returnValue.getPersons("table", ExperienceAccount.class);
                endTime = returnValue.getDataFieldValue("endTime");

                if (!StringUtil.isEmpty(endTime)) {
                    // Expects text like 2024-05-01 18:30:00; a parse failure only logs a stack
                    // trace and leaves newEndTime unchanged.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    Date rightNow;
                    try {
                        rightNow = df.parse(endTime);
                        newEndTime = rightNow.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                successMessage = returnValue.Message;
                // Only the first account row is used. login receives the plain password and
                // encrypts it itself, while newLogin receives it already encrypted; both requests
                // are started back to back.
                if (table != null && table.size() > 0) {
                    experienceAccount = table.get(0);
                    login(experienceAccount.code, experienceAccount.pwd);
                    newLogin(experienceAccount.code, StringUtil.encrypt(experienceAccount.pwd), new ICheckTightLoginauth() {
                        @Override
                        public void sucess(String userToken, String result, String isuser, String islog) {
                            dismissLoadDialog();
                            // Stores the token from newLogin; this callback does not touch
                            // isLoading, which the two-stage login resets.
                            BaseActivity.userNewToken = userToken;
                        }

                        @Override
                        public void failure(String response) {

                        }
                    });
                } else {
                    // No account was returned, so the flow stops here, the apply button works
                    // again and no message is shown.
                    isLoading = false;
                }
            }

            @Override
            public void onResponseFailed(String response) {
                super.onResponseFailed(response);
                isLoading = false;
                dismissLoadDialog();

                // The response may not parse, so the message toast is guarded by the null and
                // empty checks.
                ReturnValue result = GsonUtil.getPerson(response, ReturnValue.class);

                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(ExperienceProductActivity.this, result.Message);
                }
                double latitude = 0;
                double longitude = 0;
                if (locationData != null) {
                    latitude = locationData.getLatitude();
                    longitude = locationData.getLongitude();
                }
                // Records an install tracking event of type 3 with success false, the entered
                // phone and the location or zeros.
                JSONObject pro = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, false, et_phone.getText().toString(), latitude, longitude);

                if (pro != null) {
                    SCparameterUtils.trackAppInstall(3, pro);
                }
            }

        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * @param username 用户登录帐号
     * @param pwd      登录密码
     */
    private void login(String username, String pwd) {
        // When LOGIN_URL is empty, the first stage is skipped: a fixed ERP URL is saved and login2
        // runs with rent id "1" and chain 0.
        if (StringUtil.isEmpty(LOGIN_URL)) {
            showLoadDialog("请稍候...");
            Constant.saveErpServerUrl(ExperienceProductActivity.this,
                    "http://203.0.113.11:10000");
            login2("1", 0);
            return;
        }
        showLoadDialog("登录中...");
        // Sends the account code and the encrypted password; LoginHttpListener handles the reply.
        Paramats paramats = new Paramats("XtUserAction.AppLogin");
        paramats.setParameter("code", username);
        paramats.setParameter("pwd", StringUtil.encrypt(pwd));
        new ApiCaller2(new LoginHttpListener(this)).entrace(
                LOGIN_URL, paramats, this,
                false);

    }

    /**
     * Second login stage against the ERP server saved by the first stage. It needs
     * experienceAccount set by submit and needs the ERP URL saved beforehand, because the request
     * URL is built from it.
     */
    public void login2(final String rentId, final int chainId) {
        ApiCaller3 caller = new ApiCaller3(new LoginHttpListener2(this));
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is parsed as a double and truncated, so "12" and "12.0" both become 12.
        params.put("rentId", (int) StringUtil.parseDouble(rentId));// 租户ID
        params.put("userName", experienceAccount.code);
        // Unlike login, this stage sends the password as received from the submit response,
        // without encryption.
        params.put("password", experienceAccount.pwd);
        params.put("chainid", chainId);
        params.put("deviceInfo", Build.SERIAL);
        RequestEntity entity = new RequestEntity(Constant
                .getErpUrl(ExperienceProductActivity.this)
                + "CheckLoginNew", 1, params);
        caller.call(entity, this);

    }

    // http 登录请求回掉函数
    private class LoginHttpListener2 extends DefaultHttpCallback {
        public LoginHttpListener2(Context context) {
            super(context);

        }

        /**
         * Final login step: clears cached session data and local search tables, builds and saves
         * the User, stores permission tables, then opens the next screen. Any exception in this
         * block ends with a retry toast and no navigation.
         */
        @Override
        public void onResponseSuccess(String result) {
            isLoading = false;
            dismissLoadDialog();

            // 清空缓存的登录相关数据
            AppContext.getInstance().put("chainInfo", "");
            AppContext.getInstance().put("sldStr", "");
            AppContext.getInstance().put("mpurchasestate", "");
            AppContext.getInstance().put("mUserInFo", "");
            AppContext.getInstance().put("mLineList", "");
            AppContext.getInstance().put("mLineList", "");
            AppContext.getInstance().put("mPurDeliverType", "");
            AppContext.getInstance().put("mSaleDeliverType", "");
            AppContext.getInstance().put("mPayTypes", "");
            AppContext.getInstance().put("mReturnReason", "");
            AppContext.getInstance().put("mAeraType", "");
            AppContext.getInstance().put("sldStr", "");
            AppContext.getInstance().put("default", "");
            AppContext.getInstance().put("passenger", "");
            AppContext.getInstance().put("manufactor", "");
            AppContext.getInstance().put("commercial", "");
            AppContext.getInstance().put("isScan", "");
            // Empties both local tables, so no data from a previous account stays after switching
            // to the trial account.
            new GongSearchDao(ExperienceProductActivity.this).deleteAll();
            new LianMengDao(ExperienceProductActivity.this).deleteAll();
            try {
                String table = JsonUtil.getJsonValueByKey(result, "table");
                String expireTime = JsonUtil.getJsonValueByKey(result,
                        "expireTime");
                Gson g = new Gson();

                // When table is missing or null, mUser becomes null; the service and password
                // assignments below then throw and the catch shows the retry toast.
                mUser = g.fromJson(table, User.class);
                // Copies values captured by the first login stage and the submit response into the
                // user before it is saved.
                if (mUser != null) {
                    BaseActivity.userToken = mUser.userToken;
                    mUser.expireTime = expireTime;
                    mUser.mobile = mobile;
                    mUser.isERP = isERPStr;
                    mUser.isadmin = isadmin;
                    mUser.logintoken = logintoken;
                    mUser.level = levelStr;
                    mUser.datecenterId = datecenterIdStr;
                    mUser.experiencePhone = et_phone.getText().toString();
                    mUser.experienceEndTime = newEndTime;
                }
                if (serviceManage != null && serviceManage.size() > 0) {
                    mUser.servicename = serviceManage.get(0).servicename;
                    mUser.servicesname = serviceManage.get(0).servicesname;
                    mUser.servicetel = serviceManage.get(0).servicetel;
                }
                if (!StringUtil.isEmpty(savePass)) {
                    mUser.password = savePass;
                }
                // The user is persisted and also set as the in-memory current user.
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                // Each permission table is written to preferences only when present, so an absent
                // table keeps the value stored earlier.
                String popedomTable = JsonUtil.getJsonValueByKey(result, "popedomtable");
                if (!StringUtil.isEmpty(popedomTable)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", popedomTable).commit();
                }
                String reportpopedomdt = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
                if (!StringUtil.isEmpty(reportpopedomdt)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", reportpopedomdt).commit();
                }
                // Runs before navigation so it starts while this activity is still active.
                getUserTag();
                if (mUser != null && !StringUtil.isEmpty(successMessage)) {
                    ToastUtil.showToast(ExperienceProductActivity.this, successMessage);
                }

                // Picks the next screen in order: empty LOGIN_URL or appversion "1" opens
                // MainActivity; level v1 opens the one-key register screen; anything else records
                // a successful install event and opens UpdateMainActivity. Every branch finishes
                // this activity.
                if (StringUtil.isEmpty(LOGIN_URL)) {
                    Intent intent = new Intent(ExperienceProductActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                    Intent intent = new Intent(ExperienceProductActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Level is compared in lower case, so both "V1" and "v1" go to the register
                    // screen with the isPass value from the first login.
                    if (!StringUtil.isEmpty(levelStr) && StringUtil.isSame(levelStr.toLowerCase(), "v1")) {
                        Intent intent = new Intent(ExperienceProductActivity.this,
                                OneKeyRegisterIndexActivity.class);
                        intent.putExtra("ispass", isPass);
                        startActivity(intent);
                        finish();
                    } else {
                        double latitude = 0;
                        double longitude = 0;
                        if (locationData != null) {
                            latitude = locationData.getLatitude();
                            longitude = locationData.getLongitude();
                        }
                        JSONObject pro = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, true, et_phone.getText().toString(), latitude, longitude);


                        if (pro != null) {
                            SCparameterUtils.trackAppInstall(3, pro);
                        }
                        Intent intent = new Intent(ExperienceProductActivity.this,
                                UpdateMainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), "请重试", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            double latitude = 0;
            double longitude = 0;
            if (locationData != null) {
                latitude = locationData.getLatitude();
                longitude = locationData.getLongitude();
            }
            JSONObject pro = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, false, et_phone.getText().toString(), latitude, longitude);


            if (pro != null) {
                SCparameterUtils.trackAppInstall(3, pro);
            }
            dismissLoadDialog();
            isLoading = false;
            try {

                String str = JsonUtil.getJsonValueByKey(result, "state");
                String tableStr = JsonUtil
                        .getJsonValueByKey(result, "table");

                if (StringUtil.isSame(str, "0")) {
                    ToastUtil.showmToast(getApplicationContext(), tableStr,
                            Toast.LENGTH_LONG);
                    return;
                }

                if (!StringUtil.isEmpty(tableStr)) {
                    ToastUtil.showmToast(getApplicationContext(), tableStr,
                            Toast.LENGTH_LONG);
                } else {
                    ToastUtil.showmToast(getApplicationContext(), result,
                            Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                // Reached when the response cannot be read for state or table, for example when it
                // is not JSON.
                ToastUtil.showmToast(getApplicationContext(),
                        getString(R.string.server_error), Toast.LENGTH_LONG);
            }
        }

    }


    // http 登录请求回掉函数
    private class LoginHttpListener extends DefaultHttpCallback {
        public LoginHttpListener(Context context) {
            super(context);

        }

        /**
         * First login stage: reads the key table and data fields into activity fields, saves the
         * ERP server URL and then calls login2. isLoading and the dialog stay active until the
         * second stage responds.
         */
        @Override
        public void onResponseSuccess(String result) {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                isadmin = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "isadmin"));
                logintoken = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "logintoken"));
                datecenterIdStr = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "id"));
                String rentid = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "rentid"));
                // The chain id text is parsed as a double and truncated, e.g. "3.0" becomes 3.
                int chainid = (int) StringUtil.parseDouble(StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "chainid")));
                String webservice = StringUtil.ifNull(returnValue
                        .getDataTableFieldValue("key", "webservice"));
                // isERP, isPass and level are taken without ifNull, unlike the key table fields.
                isERPStr = returnValue.getDataFieldValue("isERP");
                isPass = returnValue.getDataFieldValue("isPass");
                mobile = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "mobile"));
                savePass = StringUtil.ifNull(returnValue.getDataTableFieldValue(
                        "key", "pwd"));
                levelStr = returnValue.getDataFieldValue("level");
                // Falls back to a default ERP server when the response names none.
                if (StringUtil.isEmpty(webservice)) {
                    webservice = "http://203.0.113.12:10002";
                }
                serviceManage = returnValue.getPersons("Service", ServiceManageBean.class);
                // Must run before login2, which builds its request URL from the saved value.
                Constant.saveErpServerUrl(ExperienceProductActivity.this,
                        webservice);
                login2(rentid, chainid);
            } catch (Exception e) {
                dismissLoadDialog();
                isLoading = false;
                ToastUtil.showmToast(getApplicationContext(), "程序出错了", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server Message when the response parses, otherwise a generic server error.
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    // 验证码计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getvalidate
                    .setBackgroundResource(R.drawable.blue_back_corners_boder);
            tv_getvalidate.setText("获取验证码");
            tv_getvalidate.setClickable(true);
            tv_getvalidate.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, e.g. 59000 ms shows 59 and 58999 ms
            // shows 58 seconds before resend.
            tv_getvalidate.setClickable(false);
            tv_getvalidate
                    .setBackgroundResource(R.drawable.zong_back_corners_boder);
            tv_getvalidate.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_getvalidate.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private class SendMobileVerifyCodeListener extends DefaultHttpCallback {
        public SendMobileVerifyCodeListener(Context context) {
            super(context);
        }

        /**
         * Nothing to do on success; the countdown was already started when the request was sent.
         */
        @Override
        public void onResponseSuccess(String result) {
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * Fetches the customer service phone number and opens the dialer with it filled in; an empty
     * number or any failure shows the same error toast.
     */
    private void getBusinessManageGetServiceInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("BusinessManage.GetServiceInfo");
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }

            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    String serviceTel = returnValue.getDataFieldValue("serviceTel");
                    if (!StringUtil.isEmpty(serviceTel)) {
                        // ACTION_DIAL only opens the dialer, so no call permission is needed and
                        // the user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
                        startActivity(intent);
                    } else {
                        ToastUtil.showmToast(ExperienceProductActivity.this, "获取联系电话出错，有疑问请联系星河云开发攻城狮！");
                    }
                } else {
                    ToastUtil.showmToast(ExperienceProductActivity.this, "获取联系电话出错，有疑问请联系星河云开发攻城狮！");
                }
            }

            @Override
            public void onResponseFailed(String response) {
                super.onResponseFailed(response);
                dismissLoadDialog();
                ToastUtil.showmToast(ExperienceProductActivity.this, "获取联系电话出错，有疑问请联系星河云开发攻城狮！");

            }
        }).entrace(LOGIN_URL, paramats, this, false);
    }
}
