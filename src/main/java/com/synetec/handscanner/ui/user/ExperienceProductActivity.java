/*
 * Runs the trial-account screen. The user requests an SMS verification code for a phone number,
 * then submits the phone, code and contact name to apply for a trial. On success it opens the
 * trial details screen with the coordinates captured at startup. Location is read once, when the
 * permission callback first fires, and a 60-second countdown locks the code button between
 * requests. Two login callbacks share state through fields: LoginHttpListener fills the account
 * fields and calls login2, and LoginHttpListener2 copies those fields into the stored User and
 * opens a main screen. The isLoading flag stops a second submit while one is pending.
 */
package com.synetec.handscanner.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ExperienceAccount;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 体验产品
 */
public class ExperienceProductActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_validate, et_phone, et_linkman;
    /**
     * These account fields are filled by LoginHttpListener.onResponseSuccess and copied into mUser
     * by LoginHttpListener2.onResponseSuccess, so they are only meaningful after the first login
     * step has succeeded.
     */
    private String isERPStr = "0", isadmin = "0", logintoken = "", datecenterIdStr , levelStr = "", isPass = "";
    /**
     * savePass holds the password returned by the first login response, and replaces
     * mUser.password only when it is non-empty.
     */
    private String endTime, savePass;
    private SharedPreferences mSharedPreferences;
    private TimeCount mTimeCount;
    /**
     * Service manager list from the first login response; only its first entry is copied into the
     * User.
     */
    private ArrayList<ServiceManageBean> serviceManage;
    private TextView tv_getvalidate;
    private String successMessage, mobile = "";
    private ExperienceAccount experienceAccount;
    /**
     * Copied into mUser.experienceEndTime when the second login step succeeds.
     */
    private long newEndTime;
    /**
     * Set just before submit() and cleared in every response path, so a second tap on the use
     * button only shows the loading dialog instead of sending another request.
     */
    boolean isLoading = false;
    // location data
    Location locationData;
    // 经纬度
    private double latitude = 0.0, longitude = 0.0;

    @Override
    protected void isImmersionBarEnabled(boolean isUseFullScreenMode, boolean isUseStatusBarDarkFont, View backView) {
        // Ignores the values passed in and always asks the base class for full-screen mode with
        // dark status-bar text and no back view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_product);
        initView();
        // The same preferences file receives the popedomtable and reportpopedomdt strings after a
        // successful second login step.
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Activity.MODE_PRIVATE);
        // A one-element array lets the lambda change the counter, because a plain local captured
        // by a lambda must be effectively final. The count makes the location read happen only on
        // the first callback, even if the callback fires again.
        final int[] checkCountA = {0};
        //用户权限
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, result -> {
            checkCountA[0]++;
            if (checkCountA[0] == 1) {
                // If no location is returned, latitude and longitude stay at their initial 0.0,
                // and those zeros are what the details screen receives.
                locationData = LocationUtils.getLocationData(this);
                if (locationData != null) {
                    latitude = locationData.getLatitude();
                    longitude = locationData.getLongitude();
                }

            }
        });
    }


    private void initView() {
        tv_getvalidate = findViewById(R.id.tv_getvalidate);
        et_validate = findViewById(R.id.et_validate);
        et_phone = findViewById(R.id.et_phone);
        et_linkman = findViewById(R.id.et_linkman);
        // tv_getvalidate is found a second time just to attach the listener; the field set above
        // refers to the same view.
        findViewById(R.id.tv_getvalidate).setOnClickListener(this);
        findViewById(R.id.tv_call_service).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
        MyTitleBarUtils.setCommonTitle(mActivity,getString(R.string.activity_new_experience_product_title),
                "",null);
        }

    /**
     * Dispatches the three buttons. Every path that returns early records the click with
     * SensorsDataAutoTrackHelper itself, because the shared tracking call at the end of the method
     * is only reached after a break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getvalidate:
                String phone = et_phone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    toastBottomView("手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!StringUtil.IsValidMobileNo(phone)) {
                    toastBottomView("请输入正确的手机号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // One timer is created lazily and reused. Calling start again restarts the
                // 60-second countdown with 1-second ticks.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(60 * 1000, 1000);
                }
                // The countdown starts before the request is sent, so the button is locked even if
                // the SMS request fails.
                mTimeCount.start();
                sendMobileVerifyCode(phone);
                break;
            case R.id.tv_call_service:
                getBusinessManageGetServiceInfo();
                break;
            case R.id.tv_use:
                if (StringUtil.isEmpty(et_phone.getText().toString())) {
                    toastBottomView("手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_validate.getText().toString())) {
                    toastBottomView("验证码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isLoading) {
                    showLoadDialog();
                    // A submit is already in flight, so the dialog is shown again and no new
                    // request is made.
                    break;
                }
                isLoading = true;
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取验证码
     */
    private void sendMobileVerifyCode(String phone) {
        // Sends the code request without handling the result beyond the base callback. The user
        // only learns of success by receiving the SMS.
        Paramats paramats = new Paramats("SendMobileVerifyCode");
        paramats.setParameter("Phone", phone);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String data) {
                super.onResponseSuccess(data);
            }
        }).entrace("https://dc.service-host.example/appservice.asmx/", paramats, ExperienceProductActivity.this, false);
    }

    /**
     * 体验提交验证码
     */
    private void submit() {
        showLoadDialog("申请中...");
        String inputPhoneNum = et_phone.getText().toString();
        // Builds the trial application. app is sent as "0" and LimitMinutes as "5", and both are
        // fixed strings rather than user input.
        Paramats paramats = new Paramats("DataCoreAction.GetExperienceforapp");
        paramats.setParameter("phone", inputPhoneNum);
        paramats.setParameter("code", et_validate.getText().toString());
        paramats.setParameter("linkname", et_linkman.getText().toString());
        paramats.setParameter("app", "0");
        paramats.setParameter("LimitMinutes", "5");
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }

            @Override
            public void onResponseSuccess(String data) {
                super.onResponseSuccess(data);
                isLoading = false;
                dismissLoadDialog();
                // Passes the phone captured when submit started, not the field's current text,
                // together with the coordinates read in onCreate.
                QPYExperienceDetailsActivity.openActivity(mActivity, inputPhoneNum,latitude,longitude);
            }

            @Override
            public void onResponseFailed(String error) {
                super.onResponseFailed(error);
                isLoading = false;
                dismissLoadDialog();
                // The error body is parsed as a ReturnValue. Its Message is shown only when
                // parsing succeeds and the message is non-empty; otherwise no toast is shown.
                ReturnValue person = GsonUtil.getPerson(error, ReturnValue.class);
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    toastBottomView(person.Message);
                }
                // 是否获取定位权限、获取注册信息
                double latitude = 0;
                double longitude = 0;
                if (locationData != null) {
                    latitude = locationData.getLatitude();
                    longitude = locationData.getLongitude();
                }
                // Builds tracking parameters with the flag false, meaning the trial was not
                // obtained, and sends an install event only if a JSON object is returned.
                JSONObject jsonObject = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, false, et_phone.getText().toString(), latitude, longitude);
                if (jsonObject != null) {
                    SCparameterUtils.trackAppInstall(3, jsonObject);
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ExperienceProductActivity.this, false);
    }


    /**
     * First login step. When the service address is non-empty it shows a dialog, sends the user
     * code with the encrypted password, and hands the result to LoginHttpListener. The other
     * branch saves a fixed ERP server and goes straight to login2.
     */
    private void login(String userName, String userPwd) {
        if (StringUtil.isEmpty("https://dc.service-host.example/appservice.asmx/")) {
            showLoadDialog("请稍候...");
            Constant.saveErpServerUrl(this, "http://203.0.113.20:10000");
            login2("1", 0);
            return;
        }
        showLoadDialog("登录中...");
        Paramats paramats = new Paramats("XtUserAction.AppLogin");
        paramats.setParameter("code", userName);
        paramats.setParameter("pwd", StringUtil.encrypt(userPwd));
        paramats.setParameter("isSendInform", 1);
        paramats.setParameter("isnewlogin", 1);
        new ApiCaller2(new LoginHttpListener(this)).entrace("https://dc.service-host.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Second login step against the ERP server saved earlier. rentid is parsed as a double and
     * cast to int, so "12" becomes 12.0 and then 12. The credentials come from experienceAccount,
     * and the device serial is sent as deviceInfo.
     */
    public void login2(final String rentid, final int chainid) {

        ApiCaller3 caller = new ApiCaller3(new LoginHttpListener2(this));
        Map map = new HashMap();

        map.put("rentId", (int) StringUtil.parseDouble(rentid));

        map.put("userName", experienceAccount.code);
        map.put("password", experienceAccount.pwd);
        map.put("chainid", chainid);
        map.put("deviceInfo", android.os.Build.SERIAL);
        // The endpoint is built from the server URL saved by Constant.saveErpServerUrl, so that
        // save must happen before this call.
        caller.call(new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, map), this);
    }


    /**
     * Fetches the service phone number and opens the dialer prefilled with it. Any failure, an
     * unparsable body or an empty serviceTel gives the same retry toast.
     */
    private void getBusinessManageGetServiceInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("BusinessManage.GetServiceInfo");
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String data) {
                super.onResponseSuccess(data);
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(data, ReturnValue.class);
                if (person != null) {
                    String serviceTel = person.getDataFieldValue("serviceTel");
                    if (!StringUtil.isEmpty(serviceTel)) {
                        // ACTION_DIAL only fills in the dialer and does not place the call, so no
                        // call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
                        startActivity(intent);
                        return;
                    }
                }
                toastBottomView("获取联系电话异常，请稍后重试！");
            }

            @Override
            public void onResponseFailed(String error) {
                dismissLoadDialog();
                toastBottomView("获取联系电话异常，请稍后重试！");
            }
        }).entrace("https://dc.service-host.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * Drives the code button. While ticking it is unclickable, grey and shows the remaining
     * seconds; on finish it is restored to blue, clickable and labelled for getting a code.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_getvalidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
            tv_getvalidate.setText("获取验证码");
            tv_getvalidate.setClickable(true);
            tv_getvalidate.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            tv_getvalidate.setClickable(false);
            tv_getvalidate.setBackgroundResource(R.drawable.zong_back_corners_boder);
            // Integer division truncates the seconds: 59 400 ms remaining shows as 59.
            tv_getvalidate.setText((millisUntilFinished / 1000) + "秒后重发");//防止计时过程中重复点击
            tv_getvalidate.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 131 comes back from an authorize flow, and QPYLoginAuthorizeService is then
        // pointed at this activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 131) {
            QPYLoginAuthorizeService.getInstance().updateActivityInstance(mActivity);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating tv_getvalidate after the activity is gone.
        if (mTimeCount != null) mTimeCount.cancel();
    }

    /**
     * Handles the first login response. It extracts account fields into the activity's shared
     * fields, saves the ERP server address and chains into login2.
     */
    private class LoginHttpListener extends DefaultHttpCallback {

        public LoginHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            isLoading = false;
            // Shows the server's message if the body parses, otherwise the generic server-error
            // string.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String str) {
            try {
                ReturnValue person = GsonUtil.getPerson(str, ReturnValue.class);
                // Each value is read from the key table. ifNull guards against missing fields so
                // the chain continues with whatever the table holds.
                isadmin = StringUtil.ifNull(person.getDataTableFieldValue("key", "isadmin"));
                logintoken = StringUtil.ifNull(person.getDataTableFieldValue("key", "logintoken"));
                datecenterIdStr = StringUtil.ifNull(person.getDataTableFieldValue("key", "id"));
                String rentId = StringUtil.ifNull(person.getDataTableFieldValue("key", "rentid"));
                // chainid goes through parseDouble then int: "3" becomes 3.0 and then 3.
                int chainid = (int) StringUtil.parseDouble(StringUtil.ifNull(person.getDataTableFieldValue("key", "chainid")));
                String webService = StringUtil.ifNull(person.getDataTableFieldValue("key", "webservice"));
                mobile = StringUtil.ifNull(person.getDataTableFieldValue("key", "mobile"));
                savePass = StringUtil.ifNull(person.getDataTableFieldValue("key", "pwd"));
                isERPStr = person.getDataFieldValue("isERP");
                isPass = person.getDataFieldValue("isPass");
                levelStr = person.getDataFieldValue("level");
                // An empty webservice falls back to a fixed default server, so login2 always has a
                // base URL to use.
                if (StringUtil.isEmpty(webService)) {
                    webService = "http://203.0.113.30:10002";
                }
                //保存主服务器地址
                Constant.saveErpServerUrl(ExperienceProductActivity.this, webService);
                // 保存服务经理信息
                getServiceManage(person);
                // Must run after saveErpServerUrl, because login2 builds its URL from the saved
                // server.
                login2(rentId, chainid);
            } catch (Exception e) {
                // Any exception while parsing, such as a null person, clears isLoading and shows a
                // retry toast, and login2 is not called.
                showLoadDialog();
                isLoading = false;
                MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
            }
        }

        /**
         * Stores the Service list from the response for LoginHttpListener2 to read later.
         */
        private void getServiceManage(ReturnValue person) {
            serviceManage = person.getPersons("Service", ServiceManageBean.class);
        }
    }

    private class LoginHttpListener2 extends DefaultHttpCallback {

        public LoginHttpListener2(Context context) {
            super(context);
        }

        /**
         * Handles a failed second login step. It sends the same not-obtained tracking event as
         * submit, closes the dialog and clears isLoading before choosing a message.
         */
        @Override
        public void onResponseFailed(String result) {
            // 是否获取定位权限、获取注册信息
            double latitude = 0;
            double longitude = 0;
            if (locationData != null) {
                latitude = locationData.getLatitude();
                longitude = locationData.getLongitude();
            }
            JSONObject jsonObject = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, false, et_phone.getText().toString(), latitude, longitude);
            if (jsonObject != null) {
                SCparameterUtils.trackAppInstall(3, jsonObject);
            }
            dismissLoadDialog();
            isLoading = false;
            try {
                String state = JsonUtil.getJsonValueByKey(result, "state");
                String msg = JsonUtil.getJsonValueByKey(result, "table");
                // With state "0", or any non-empty table text, the table value is shown. Only when
                // both checks fail is the raw response body shown, and a JSON error falls back to
                // the server-error string.
                if (StringUtil.isSame(state, "0")) {
                    ToastUtil.showmToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
                } else if (!StringUtil.isEmpty(msg)) {
                    ToastUtil.showmToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
                } else {
                    ToastUtil.showmToast(getApplicationContext(), result, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG);
            }

        }

        /**
         * Handles a successful second login step. Cached app-wide values and two local tables are
         * wiped first, so nothing from a previous account carries over into the new session.
         */
        @Override
        public void onResponseSuccess(String str) {
            isLoading = false;
            dismissLoadDialog();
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


            GongSearchDao gongSearchDao = new GongSearchDao(ExperienceProductActivity.this);
            // Clears every row from these two local stores before the new user is saved.
            gongSearchDao.deleteAll();

            LianMengDao lianMengDao = new LianMengDao(ExperienceProductActivity.this);
            lianMengDao.deleteAll();

            try {

                String table = JsonUtil.getJsonValueByKey(str, "table");

                String expireTime = JsonUtil.getJsonValueByKey(str, "expireTime");

                Gson gson = new Gson();

                // mUser and userToken are not declared in this class. The User is built from the
                // table JSON and then given the fields collected by the first login step.
                mUser = gson.fromJson(table, User.class);
                if (mUser != null) {
                    userToken = mUser.userToken;
                    mUser.expireTime = expireTime;
                    mUser.mobile = mobile;
                    mUser.isERP = isERPStr;
                    mUser.isPass = isPass;
                    mUser.isadmin = isadmin;
                    mUser.logintoken = logintoken;

                    mUser.level = levelStr;
                    mUser.datecenterId = datecenterIdStr;
                    mUser.experiencePhone = et_phone.getText().toString();
                    // The phone is re-read from the input field here, not taken from the value
                    // captured in submit.
                    mUser.experienceEndTime = newEndTime;

                    // Name, sex and avatar go to the app's preferences, and the login token,
                    // company id and system flag go to the TUI preferences.
                    MySPUtils.saveUserSex(mUser.sex);
                    MySPUtils.saveUserName(mUser.username);
                    MySPUtils.saveUserAvatar(mUser.avatarurl);
                    TUISpUtils.saveUserLoginToken(logintoken);
                    TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                    TUISpUtils.saveUserIsSystem(mUser.issystem);
                    if (!StringUtil.isEmpty(savePass)) {
                        mUser.password = savePass;
                    }
                    // Only the first service manager is used; an empty or missing list leaves the
                    // service fields unset.
                    if (serviceManage != null && serviceManage.size() > 0) {
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }
                }

                // The user is persisted and set as the app's current user before the permission
                // tables are saved.
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                String tableStr = JsonUtil.getJsonValueByKey(str, "popedomtable");
                // Each permission string is written only when present, so an empty value keeps
                // whatever was stored before.
                if (!StringUtil.isEmpty(tableStr)) {
                    mSharedPreferences
                            .edit()
                            .putString("qpypopedomtablestr", tableStr).apply();
                }

                String dtStr = JsonUtil.getJsonValueByKey(str, "reportpopedomdt");

                if (!StringUtil.isEmpty(dtStr)) {
                    mSharedPreferences
                            .edit()
                            .putString("qpyreportpopedomdtstr", dtStr).apply();
                }

                getUserTag();
                if (mUser != null && !StringUtil.isEmpty(successMessage)) {
                    ToastUtil.showToast(ExperienceProductActivity.this, successMessage);
                }

                if (StringUtil.isEmpty("https://dc.service-host.example/appservice.asmx/")) {
                    Intent intent = new Intent(ExperienceProductActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    // An appversion of exactly "1" leads to MainActivity. Any other value sends a
                    // trial-obtained tracking event with the flag true and opens
                    // UpdateMainActivity.
                    if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                        Intent intent = new Intent(ExperienceProductActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // 是否获取定位权限、获取注册信息
                        double latitude1 = 0;
                        double longitude1 = 0;
                        if (locationData != null) {
                            latitude1 = locationData.getLatitude();
                            longitude1 = locationData.getLongitude();
                        }
                        JSONObject jsonObject1 = SCparameterUtils.setParameter(ExperienceProductActivity.this, 3, true, et_phone.getText().toString(), latitude1, longitude1);
                        if (jsonObject1 != null) {
                            SCparameterUtils.trackAppInstall(3, jsonObject1);
                        }
                        Intent intent = new Intent(ExperienceProductActivity.this, UpdateMainActivity.class);
                        startActivity(intent);
                    }
                }
                // Finishing removes this screen, so Back from the main screen does not return to
                // the trial form.
                finish();

            } catch (Exception e) {
                // Any exception in parsing or saving shows a retry toast, and the activity stays
                // open.
                ToastUtil.showmToast(getApplicationContext(), "请重试", Toast.LENGTH_LONG);
            }
        }
    }

}
