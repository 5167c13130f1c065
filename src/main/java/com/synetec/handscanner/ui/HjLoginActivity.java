/*
 * Drives sign-in for the scanner app through a chain of asynchronous server calls. A login starts
 * from the button, a scanned QR code or an intent-driven auto-login. It first calls the
 * data-center service, which returns the ERP server address and account fields. It then calls that
 * ERP server, whose reply builds the User that is saved and shared through AppContext. Unless the
 * user is sent straight to MainActivity or asked to change the password, a device check and a WMS
 * parameter fetch run before UpdateMainActivity opens. The activity fields carry values from one
 * callback to the next, and the login button stays disabled while a request is running.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.ErrorOrSlowHttp;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.user.ExperienceProductActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.interface_modle.IDeviceSucess;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.synetec.handscannerupdate.statistics.PeiSongFragment;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each HTTP callback is an inner class, so it can read and write the activity's fields (dialog,
 * bnLogin, mUser and the captured login values) and start the next request in the chain.
 */
public class HjLoginActivity extends BaseActivity implements View.OnClickListener {

    SharedPreferencesHelper sp;
    EditText etUser;
    EditText etPass;
    Button bnLogin;
    String uName;
    String pass;
    Dialog dialog = null;
    SharedPreferences mSharedPreferences;
    /**
     * isERPStr, isadmin, logintoken, levelStr, isPass, mobile and savePass are filled from the
     * data-center reply in LoginHttpListener and copied onto the User in LoginHttpListener2, so
     * they must be set before login2's reply arrives.
     */
    String isERPStr = "0";
    String isadmin = "0";
    String logintoken = "";
    String levelStr = "";
    /**
     * The service contact rows from the data-center reply; only the first row is copied onto the
     * User.
     */
    ArrayList<ServiceManageBean> serviceManage;
    String isPass = "";
    String mobile = "";
    String savePass;
    UpdateInfoService mUpdateInfoService;
    String phoneModle = Build.MODEL;
    HjLoginAuthtypePresenter hjLoginAuthtypePresenter;
    /**
     * Becomes true only just before the activity finishes on the way to a main screen; while it is
     * false, onStop and the double-back exit send the install-tracking event.
     */
    boolean isFinish;
    /**
     * The location read once permissions are granted; if it stays null, tracking sends 0,0 as the
     * coordinates.
     */
    Location locationData;
    /**
     * The "id" field of the data-center reply, stored as mUser.datecenterId after the ERP login.
     */
    String datecenterIdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hjlogin);
        initView();
        initListener();
        isFinish = false;
        // A one-element array works as a counter the anonymous listener can change, because Java
        // only lets it capture effectively final locals; the location is read only on the first
        // grant callback.
        final int[] sucessT = {0};
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessT[0]++;
                if (sucessT[0] == 1) {
                    locationData = LocationUtils.getLocationData(mActivity);
                }
            }
        });

        // When the intent carries "isEasy" and a user is already loaded, the change-password
        // dialog opens right away.
        if (getIntent().hasExtra("isEasy") && mUser != null) {
            showEditPassDialog();
        }

    }

    private void initListener() {
        // checkAppInfo fills appVersionStr and the other app* fields before sucess runs. An update
        // dialog is shown only when the server version is greater than the installed version code
        // and no download is already in progress. For example, "105" parses to 105.0, which is
        // greater than 104, so the dialog shows. The forced flag is passed as an int made from
        // appIsForced.
        checkAppInfo(new BaseResult() {
            @Override
            public void sucess(Object o) {
                if (StringUtil.parseDouble(appVersionStr) > CommonUtil.getVersionCode(mActivity)) {
                    if (!UpdateInfoService.isDownLoadApp) {
                        mUpdateInfoService = new UpdateInfoService(mActivity, "qpyun.apk", false);
                        mUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr,
                                (int) StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 0);
                    }
                }

            }

            @Override
            public void failue() {
            }
        });
    }

    private void initView() {
        sp = new SharedPreferencesHelper(this);
        hjLoginAuthtypePresenter = new HjLoginAuthtypePresenter(this);
        setAlias("");//每次启动程序清空Alias
        AppContext.getInstance().clearActivity();
        // The "qpypopedomtable" preferences file later holds the permission tables saved after the
        // ERP login.
        mSharedPreferences = getSharedPreferences("qpypopedomtable", MODE_PRIVATE);
        etUser = (EditText) findViewById(R.id.et_user);
        etPass = (EditText) findViewById(R.id.et_pass);

        bnLogin = (Button) findViewById(R.id.bn_login);
        bnLogin.setOnClickListener(this);
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        findViewById(R.id.iv_click).setOnClickListener(this);
        TextView tvForgessPass = (TextView) findViewById(R.id.tv_forgess_pass);
        tvForgessPass.setOnClickListener(this);
        // The register and forgot-password links are hidden only when the data-center address is
        // empty.
        if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
            tvForgessPass.setVisibility(View.GONE);
            tvRegister.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_experience_product).setOnClickListener(this);
        setLoginIdate();
    }


    /**
     * Auto-login used when the intent carries "isMyCompanyScanIdate". It takes the stored user's
     * code and decrypts its stored password, because login() encrypts the password itself. It
     * skips loginHandler's field checks and the newLogin step. Nothing happens when offline apart
     * from a toast, and nothing happens when no user is loaded.
     */
    public void setLoginIdate() {
        if (getIntent().hasExtra("isMyCompanyScanIdate")) {
            if (!ConnectivityUtil.isOnline(this)) {//是否有网络
                bnLogin.setEnabled(true);
                ToastUtil.showmToast(getApplicationContext(), getResources().getString(R.string.isOnline), Toast.LENGTH_SHORT);
            } else {
                if (mUser != null) {
                    ToastUtil.showToast(mActivity, "应为您拿的是手持机，已经跟您开启VIP直接登录通道哦！");
                    uName = mUser.code;
                    pass = StringUtil.decrypt(mUser.password);
                    login(uName, pass);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the i6200S model the back press is ignored. On other models the process is reported
        // to Umeng as killed and then the app exits.
        if ("i6200S".equals(phoneModle)) {

        } else {
            MobclickAgent.onKillProcess(this);
            System.exit(0);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hjLoginAuthtypePresenter.onResume();
        // The scan receiver is registered here and removed in onPause, so scans are handled only
        // while this screen is in the foreground.
        Common.getInstance(mActivity).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String barcodeSourceStr, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // A login QR code decodes to "account@password". For example, "u01@abc123" splits
                // into ["u01","abc123"] and is submitted. Any other number of parts clears both
                // fields instead, which includes a password that itself contains "@".
                String returnStr = StringUtil.decodeWord(barcodeSourceStr);
                String[] ss = returnStr.split("@");
                if (ss != null && ss.length == 2) {
                    etUser.setText(ss[0]);
                    etPass.setText(ss[1]);
                    bnLogin.setEnabled(false);
                    loginHandler();
                } else {
                    etUser.setText("");
                    etPass.setText("");
                    ToastUtil.showToast("账号密码生成的二维码有误，请确认！");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        hjLoginAuthtypePresenter.onPause();
        Common.getInstance(mActivity).unRegisterScanBroadCast2_first();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The install-tracking event is sent when the screen stops without having moved on to a
        // main screen. Coordinates come from the last fix, or 0,0 when there is none.
        if (!isFinish) {
            double latitudeStr = 0d;
            double longitudeStr = 0d;
            if (locationData != null) {
                latitudeStr = locationData.getLatitude();
                longitudeStr = locationData.getLongitude();
            }
            JSONObject jsonObject = SCparameterUtils.setParameter(mActivity, 1, false, "", latitudeStr, longitudeStr);
            if (jsonObject != null) {
                SCparameterUtils.trackAppInstall(1, jsonObject);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_login:
                // The button is disabled before the request so that a second tap cannot start a
                // parallel login. The validation and failure branches turn it back on.
                bnLogin.setEnabled(false);
                loginHandler();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, HjRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forgess_pass:
                Intent intent2 = new Intent(this, HjForgetPwdActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_experience_product:
                Intent intent3 = new Intent(mActivity, ExperienceProductActivity.class);
                startActivity(intent3);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The time of the last back press, used by onKeyDown's two-press exit.
     */
    private long beforTime = 0L;

    /**
     * Reads the typed account and password and rejects empty values or an offline device with a
     * toast. It then runs the base class's newLogin check using the trimmed account and the
     * encrypted trimmed password. login() receives the plain trimmed password because it encrypts
     * the password again itself.
     */
    private void loginHandler() {
        uName = etUser.getText().toString();
        pass = etPass.getText().toString();

        if (StringUtil.isEmpty(uName)) {
            ToastUtil.showmToast(getApplicationContext(), "帐号不能为空", 1);
            bnLogin.setEnabled(true);
            return;
        }

        if (StringUtil.isEmpty(pass)) {
            bnLogin.setEnabled(true);
            ToastUtil.showmToast(getApplicationContext(), "密码不能为空", 1);
            return;
        }

        if (!ConnectivityUtil.isOnline(this)) {//是否有网络
            bnLogin.setEnabled(true);
            ToastUtil.showmToast(getApplicationContext(), getResources().getString(R.string.isOnline), Toast.LENGTH_SHORT);
        } else {

            newLogin("", uName.trim(), StringUtil.encrypt(pass.trim()), new ICheckTightLoginauth() {
                @Override
                public void sucess(String logintoken, String iscompanyloginauth, String mobile, String xpartsid) {
                    // The token from newLogin is kept in the base-class field before any branch
                    // runs, so it is available to the authentication dialog and to later requests.
                    userNewToken = logintoken;
                    // If the auth type contains "2", login waits until the presenter's
                    // authentication dialog reports success. The button is turned back on at once
                    // because the dialog now controls the flow.
                    if (StringUtil.isContain(iscompanyloginauth, "2")) {
                        hjLoginAuthtypePresenter.showLoginAuthtypeDialog(logintoken, mobile, xpartsid, new HjLoginAuthtypeCallback.IGetAuthtypeAllUscess() {
                            @Override
                            public void sucess() {
                                login(uName.trim(), pass.trim());
                            }
                        });
                        bnLogin.setEnabled(true);
                    } else {
                        login(uName.trim(), pass.trim());
                    }
                }

                @Override
                public void failure(String reuslt) {
                    login(uName.trim(), pass.trim());
                }
            });
        }

    }

    /**
     * Sends the device identifier and the existMacByMobile flag to the data-center service's
     * ExistMacByMobileNew under the user's rentid. The reply decides whether sign-in continues.
     * The loading dialog shown here is dismissed by the callback.
     */
    private void getCompanyActionGetRentidByCompanyApplictiaon(String strMac, String existMacByMobile) {
        showLoadDialog();
        String methodStr = "CompanyAction.ExistMacByMobileNew";
        Paramats params = new Paramats(methodStr, mUser.rentid);
        params.setParameter("strMac", strMac);
        params.setParameter("existMacByMobile", existMacByMobile);
        ApiCaller2 apiCaller = new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(mActivity));
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", params, mActivity, false);
    }

    /**
     * On success, fetches the WMS home parameter and then opens UpdateMainActivity and finishes.
     * On failure, it clears the saved current user and the "isStartOrStopMid" value before showing
     * the server's message, so that a rejected device leaves no logged-in state behind.
     */
    private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {

        public GetSystemActionGetKfWorkOrderUrl(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            getTaskActionGetWmsUserParametersByIds(new PeiSongFragment.IGetSucessInface() {
                @Override
                public void sucess() {
                    Intent intent = new Intent(mActivity, UpdateMainActivity.class);
                    startActivity(intent);
                    isFinish = true;
                    finish();
                }
            });
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            bnLogin.setEnabled(true);
            DataUtil.clearCurrentUser(mActivity);
            SharedPreferencesHelper mySPUtils = new SharedPreferencesHelper(mActivity);
            mySPUtils.putString("isStartOrStopMid", null);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }
    }

    /**
     * Asks the ERP server for the "existMacByMobile" user parameter, which is then passed on to
     * the device check together with the device identifier.
     */
    public void getCommonActionGetUserParameter(String strMac) {
        String methodStr = "CommonAction.GetUserParameter";
        Paramats params = new Paramats(methodStr, mUser.rentid);
        params.setParameter("keyword", "existMacByMobile");
        ApiCaller2 apiCaller = new ApiCaller2(new GetCommonActionGetUserParameter(mActivity, strMac));
        apiCaller.entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
    }

    private class GetCommonActionGetUserParameter extends DefaultHttpCallback {

        String strMac;

        public GetCommonActionGetUserParameter(Context context, String strMac) {
            super(context);
            this.strMac = strMac;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // The parameter value is forwarded as received to the device check.
                String existMacByMobile = returnValue.getDataFieldValue("parameterValue");
                getCompanyActionGetRentidByCompanyApplictiaon(strMac, existMacByMobile);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // When the parameter cannot be read, the device check still runs, with "0" as the
            // flag.
            getCompanyActionGetRentidByCompanyApplictiaon(strMac, "0");
        }
    }

    /**
     * Normally this calls XtUserAction.AppLogin on the data-center service with the account code
     * and the encrypted password. When that address is empty, it saves a fixed ERP address and
     * goes straight to login2 with rent id "1" and chain 0, which skips the data-center step.
     */
    private void login(String uName, String pass) {
        if (!StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
            String methodStr = "XtUserAction.AppLogin";
            Paramats params = new Paramats(methodStr);
            params.setParameter("code", uName);
            params.setParameter("pwd", StringUtil.encrypt(pass));
            ApiCaller2 apiCaller = new ApiCaller2(new LoginHttpListener(this));
            apiCaller.entrace("https://dc.service.example/appservice.asmx/", params, this, false, false, false, false);
        } else {
            dialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
            dialog.show();
            Constant.saveErpServerUrl(mActivity, "http://203.0.113.10:10000");
            login2("1", 0);
        }
    }

    /**
     * The constructor shows the shared loading dialog, which is stored in the activity's dialog
     * field, so later callbacks in the chain can dismiss it. It is not shown if the activity is
     * finishing.
     */
    private class LoginHttpListener extends DefaultHttpCallback {

        public LoginHttpListener(Context context) {
            super(context);
            if (!mActivity.isFinishing()) {
                dialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
                dialog.show();
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                // The account fields are read from the "key" table and kept on the activity,
                // because login2's reply needs them when it builds the User. ifNull guards these
                // values against null.
                isadmin = StringUtil.ifNull(value.getDataTableFieldValue("key", "isadmin"));
                logintoken = StringUtil.ifNull(value.getDataTableFieldValue("key", "logintoken"));
                datecenterIdStr = StringUtil.ifNull(value.getDataTableFieldValue("key", "id"));
                String rentid = StringUtil.ifNull(value.getDataTableFieldValue("key", "rentid"));
                String chainid = StringUtil.ifNull(value.getDataTableFieldValue("key", "chainid"));
                String webservice = StringUtil.ifNull(value.getDataTableFieldValue("key", "webservice"));
                isERPStr = value.getDataFieldValue("isERP");
                isPass = value.getDataFieldValue("isPass");
                mobile = StringUtil.ifNull(value.getDataTableFieldValue("key", "mobile"));
                savePass = StringUtil.ifNull(value.getDataTableFieldValue("key", "pwd"));
                levelStr = value.getDataFieldValue("level");
                // The ERP address comes from the "webservice" field. Without it sign-in cannot
                // continue, so the chain stops with a toast and the button is re-enabled.
                if (StringUtil.isEmpty(webservice)) {
                    ErrorOrSlowHttp errorOrSlowHttp = new ErrorOrSlowHttp(mActivity);
                    ToastUtil.showToast(mActivity, "账号信息异常,请联系客服人员");
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    bnLogin.setEnabled(true);
                } else {
                    serviceManage = value.getPersons("Service", ServiceManageBean.class);
                    // The address is saved before login2 runs, because login2 builds its URL from
                    // Constant.getErpUrl. For example, chainid "12" parses to 12.0 and is passed
                    // as 12.
                    Constant.saveErpServerUrl(mActivity, webservice);
                    login2(rentid, (int) StringUtil.parseDouble(chainid));
                }
            } catch (Exception e) {
                dialog.dismiss();
                bnLogin.setEnabled(true);
                ToastUtil.showmToast(getApplicationContext(), "程序出错了", 1);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            bnLogin.setEnabled(true);
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                // State -100 opens another screen instead of showing a toast. It goes to
                // registration with authentication 2 when ispass is "2", and to
                // MainNullRenChanActivity with the typed account otherwise. Both intents carry
                // companyid and companyname. The stored user is reloaded from the "USER_KEY"
                // preference first.
                if (value.State == -100) {
                    mUser = GsonUtil.getPerson(PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY"), User.class);
                    String companyid = value.getDataFieldValue("companyid");
                    String companyname = value.getDataFieldValue("companyname");
                    Intent intent;
                    if (StringUtil.isSame(StringUtil.parseEmpty(value.getDataFieldValue("ispass")), "2")) {
                        intent = new Intent(mActivity, HjRegisterActivity.class);
                        intent.putExtra("companyid", companyid);
                        intent.putExtra("companyname", companyname);
                        intent.putExtra("authentication", 2);
                    } else {
                        intent = new Intent(mActivity, MainNullRenChanActivity.class);
                        intent.putExtra("linkNums", etUser.getText().toString());
                        intent.putExtra("companyid", companyid);
                        intent.putExtra("companyname", companyname);
                    }
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            if (!mActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Posts the ERP CheckLoginNew request with the rent id as an int, the typed account, the
     * encrypted password, the chain id and the device serial. For example, rentidStr "1" becomes
     * the int 1. uName and pass are read from the fields, so they must already hold this attempt's
     * values.
     */
    public void login2(String rentidStr, int chainidInt) {
        ApiCaller3 apiCaller = new ApiCaller3(new LoginHttpListener2(this));
        Map<String, Object> map = new HashMap<>();
        map.put("rentId", (int) StringUtil.parseDouble(rentidStr));
        map.put("userName", uName);
        map.put("password", StringUtil.encrypt(pass));
        map.put("chainid", chainidInt);
        map.put("deviceInfo", Build.SERIAL);
        // log the request without the password
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogFactory.createLog().i(logMap);
        RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, map);
        apiCaller.call(requestEntity, this);

    }


    private class LoginHttpListener2 extends DefaultHttpCallback {

        public LoginHttpListener2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog is dismissed first, because the success paths below may navigate
            // away or show another dialog.
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
            // Per-session values cached in AppContext are blanked, and the two local DAO tables
            // are emptied, so nothing left from an earlier account is reused after this login.
            AppContext.getInstance().put("chainInfo", "");
            AppContext.getInstance().put("sldStr", "");
            AppContext.getInstance().put("mpurchasestate", "");
            AppContext.getInstance().put("mUserInFo", "");
            AppContext.getInstance().put("mLineList", "");
            AppContext.getInstance().put("mLineList", "");//设置物流名称
            AppContext.getInstance().put("mPurDeliverType", "");//网络设置物流方式
            AppContext.getInstance().put("mSaleDeliverType", "");//网络设置物流方式
            AppContext.getInstance().put("mPayTypes", "");//支付方式
            AppContext.getInstance().put("mReturnReason", "");
            AppContext.getInstance().put("mAeraType", "");
            AppContext.getInstance().put("sldStr", "");
            //设置客户级别
            AppContext.getInstance().put("default", "");
            AppContext.getInstance().put("passenger", "");
            AppContext.getInstance().put("manufactor", "");
            AppContext.getInstance().put("commercial", "");
            AppContext.getInstance().put("isScan", "");//表示 自动回到扫码界面
            GongSearchDao searchDao = new GongSearchDao(mActivity);
            searchDao.deleteAll();
            LianMengDao mDao = new LianMengDao(mActivity);
            mDao.deleteAll();
            try {
                String resultTable = JsonUtil.getJsonValueByKey(result, "table");
                String expireTime = JsonUtil.getJsonValueByKey(result, "expireTime");
                Gson gson = new Gson();
                // The User is built from the reply's "table" JSON. Fields known only from the
                // data-center reply, such as mobile, isERP, level and datecenterId, are then
                // written onto it. The password is replaced only when the data-center reply
                // carried a non-empty "pwd".
                mUser = gson.fromJson(resultTable, User.class);
                if (mUser != null) {
                    MySPUtils.saveUserSex(mUser.sex);
                    userToken = mUser.userToken;
                    mUser.expireTime = expireTime;
                    mUser.mobile = mobile;//多存一个
                    mUser.isERP = isERPStr;//多存一个
                    mUser.isPass = isPass;//多存一个
                    mUser.isadmin = isadmin;
                    mUser.logintoken = logintoken;
                    mUser.level = levelStr;
                    mUser.datecenterId = datecenterIdStr;
                    MySPUtils.saveUserAvatar(mUser.avatarurl);
                    MySPUtils.saveUserName(mUser.username);
                    if (serviceManage != null && serviceManage.size() > 0) {
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }
                    if (!StringUtil.isEmpty(savePass)) {
                        mUser.password = savePass;
                    }
                }
                AppContext.getInstance().put("time", System.currentTimeMillis());//更新时间戳
                // The user is saved and set on AppContext before the permission tables are stored
                // and navigation happens, so the next screen finds them in place. A table is
                // written to preferences only when the reply contains it, and otherwise the old
                // value is kept.
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                String popedomtable = JsonUtil.getJsonValueByKey(result, "popedomtable");
                if (!StringUtil.isEmpty(popedomtable)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", popedomtable).commit();
                }
                String reportpopedomdt = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
                if (!StringUtil.isEmpty(reportpopedomdt)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", reportpopedomdt).commit();
                }
                PreferencesUtils preferencesUtils = new PreferencesUtils(mActivity);
                // The message counter is reset to "0" for the new session.
                preferencesUtils.saveData("message_number_filename", "message_number", "0");
                getUserTag();
                MobclickAgent.onEvent(mActivity, "register", UmengparameterUtils.setParameter());
                if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    isFinish = true;
                    finish();
                } else {
                    if (!StringUtil.isEmpty(mUser.chaintel)) {
                        SensorsDataAPI.sharedInstance().login(mUser.chaintel);//user_id是用户的唯一标识Id.
                    }
                    // An appversion of "1" sends the user straight to MainActivity, skipping the
                    // device check and the WMS parameter step.
                    if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {//区分老板版
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        isFinish = true;
                        finish();
                    } else {
                        // When the stored encrypted password equals this one fixed value, sign-in
                        // stops and the change-password dialog opens, as the toast asks the user
                        // to replace a password that is too simple.
                        if (mUser != null && StringUtil.isSame(mUser.password, "RAdwHspUqb0=")) {
                            bnLogin.setEnabled(true);
                            ToastUtil.showmToast(getApplicationContext(), "您的密码太过简单，为保障您的数据安全，请修改密码后，在登录！", 1);
                            if (mUser != null) {
                                showEditPassDialog();
                            }
                            return;
                        }
                        // The device identifier arrives through a callback. An empty value ends
                        // the attempt with a toast about the read permissions; otherwise the
                        // identifier starts the device check chain.
                        CommonUtil.getDeviceIDMD5(mActivity, new IDeviceSucess() {
                            @Override
                            public void sucess(String deviceId) {
                                bnLogin.setEnabled(true);
                                if (StringUtil.isEmpty(deviceId)) {
                                    ToastUtil.showmToast(mActivity, "未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启");
                                } else {
                                    getCommonActionGetUserParameter(deviceId);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                bnLogin.setEnabled(true);
                ToastUtil.showmToast(getApplicationContext(), "请重试", 1);
            }

        }

        /**
         * Picks the error text from the reply. The "table" text is shown when the state is "0" or
         * when the table is not empty, and the raw reply is shown otherwise. For example,
         * {"state":"0","table":"locked"} shows "locked". A parse exception shows the generic
         * server error.
         */
        @Override
        public void onResponseFailed(String result) {
            LogFactory.createLog().i("登陆出错信息" + result);
            bnLogin.setEnabled(true);
            if (dialog != null) dialog.dismiss();
            try {
                String state = JsonUtil.getJsonValueByKey(result, "state");
                String table = JsonUtil.getJsonValueByKey(result, "table");
                if (StringUtil.isSame(state, "0")) {
                    ToastUtil.showmToast(getApplicationContext(), table, 1);
                } else if (!StringUtil.isEmpty(table)) {
                    ToastUtil.showmToast(getApplicationContext(), table, 1);
                } else {
                    ToastUtil.showmToast(getApplicationContext(), result, 1);
                }
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), 1);
            }
        }


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update service's notice is removed and the reference is dropped, so the downloader
        // does not outlive the screen.
        hjLoginAuthtypePresenter.onDestroy();
        if (mUpdateInfoService != null) {
            mUpdateInfoService.removellNotice();
            mUpdateInfoService = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key needs two presses within 2000 ms to exit. For example, a press at 10000 ms
        // with beforTime 0 shows the hint and stores 10000, and a second press at 11500 ms
        // (difference 1500) exits. Both branches return true, so the key never reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - beforTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                // Before the process is killed, the same install-tracking event as in onStop is
                // sent, unless the user already moved on to a main screen.
                if (!isFinish) {
                    double latitudeStr = 0d;
                    double longitudeStr = 0d;
                    if (locationData != null) {
                        latitudeStr = locationData.getLatitude();
                        longitudeStr = locationData.getLongitude();
                    }
                    JSONObject jsonObject = SCparameterUtils.setParameter(mActivity, 1, false, "", latitudeStr, longitudeStr);
                    if (jsonObject != null) {
                        SCparameterUtils.trackAppInstall(1, jsonObject);
                    }
                }
                AppContext.getInstance().clearActivity();
                FinishSelectActivity.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                MobclickAgent.onKillProcess(HjLoginActivity.this);
                System.exit(0);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the change-password dialog at 90% of the display width, so a 1080-pixel-wide screen
     * gives 972. The width is applied after show(), when the window attributes are set on the
     * shown dialog.
     */
    public void showEditPassDialog() {
        final Dialog dialogHandle = new Dialog(mActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_edit_pass, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !mActivity.isFinishing()) {
            dialogHandle.show();
        }
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.90);
        dialogHandle.getWindow().setAttributes(p);
        final EditText et_oldPass = (EditText) view.findViewById(R.id.et_oldPass);
        final EditText et_newPass = (EditText) view.findViewById(R.id.et_newPass);
        final EditText et_againPass = (EditText) view.findViewById(R.id.et_againPass);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null) {
                    if (dialogHandle.isShowing() && !mActivity.isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first one that fails: empty fields, the
                // old password (encrypted, compared with mUser.password), the literal "123456",
                // matching confirmation, and then the pattern. The pattern requires 6 to 20
                // characters with at least one letter and one digit, so "abc123" passes and
                // "abcdef" fails.
                if (StringUtil.isEmpty(et_oldPass.getText().toString())) {
                    ToastUtil.showmToast(mActivity, "原密码不能为空！");
                } else if (StringUtil.isEmpty(et_newPass.getText().toString())) {
                    ToastUtil.showmToast(mActivity, "新密码不能为空！");
                } else if (StringUtil.isEmpty(et_againPass.getText().toString())) {
                    ToastUtil.showmToast(mActivity, "确认密码不能为空！");
                } else if (!StringUtil.isSame(StringUtil.encrypt(et_oldPass.getText().toString()), mUser.password)) {
                    ToastUtil.showmToast(mActivity, "原密码错误！");
                } else if (StringUtil.isSame(et_newPass.getText().toString(), "123456")) {
                    ToastUtil.showmToast(mActivity, "新密码过于简单，请修改后在操作！");
                } else if (!StringUtil.isSame(et_newPass.getText().toString(), et_againPass.getText().toString())) {
                    ToastUtil.showmToast(mActivity, "新密码输入不一致！");
                } else if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", et_againPass.getText().toString())) {
                    ToastUtil.showmToast(mActivity, "密码长度需6-20位并包含字母和数字！");
                } else {
                    editPass(et_oldPass.getText().toString(), et_newPass.getText().toString(), dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends UpdateUserPossword to the data-center service with the user's rentid and company id
     * and the plain old and new passwords; the new one goes in the "newOld" key. A success shows
     * the server message and closes the dialog. A failure shows the message but leaves the dialog
     * open, so the user can try again.
     */
    public void editPass(String oldPasss, String newPass, final Dialog dialogHandle) {
        String methodStr = "UpdateUserPossword";
        Paramats params = new Paramats(methodStr, mUser.rentid);
        params.setParameter("companyid", mUser.xpartscompanyid);
        params.setParameter("oldPwd", oldPasss);
        params.setParameter("newOld", newPass);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {//修改密码
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(mActivity, returnValue.Message);
                }
                if (dialogHandle != null) {
                    if (dialogHandle.isShowing() && !mActivity.isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(mActivity, returnValue.Message);
                }
            }
        });
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", params, mActivity, false);
    }

    /**
     * Stores the "appPageHomeIsIM" value in preferences and then always calls the callback, so
     * navigation continues whether the request succeeds or fails.
     */
    private class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        PeiSongFragment.IGetSucessInface iGetSucessInface;

        public GetTaskActionGetWmsUserParametersByIds(Context context, PeiSongFragment.IGetSucessInface iGetSucessInface) {
            super(context);
            this.iGetSucessInface = iGetSucessInface;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Only the row whose id is "appPageHomeIsIM" is written. If rows exist but none
                // matches, the stored value is left as it was. A missing value is stored as an
                // empty string.
                List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("dt");
                if (dt != null && dt.size() != 0) {
                    for (int i = 0; i < dt.size(); i++) {
                        String id = "";
                        if (dt.get(i).get("id") != null) {
                            id = dt.get(i).get("id").toString();
                        }
                        if (StringUtil.isSame(id, "appPageHomeIsIM")) {
                            sp.putString("appPageHomeIsIM", dt.get(i).get("value") != null ? dt.get(i).get("value").toString() : "");
                        }
                    }
                } else {
                    // An empty result, an unparsable body or a failed request all store "0".
                    sp.putString("appPageHomeIsIM", "0");
                }
            } else {
                sp.putString("appPageHomeIsIM", "0");
            }
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            sp.putString("appPageHomeIsIM", "0");
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
        }
    }

    /**
     * Requests "appPageHomeIsIM" from the ERP server under the user's rentid and shows the loading
     * dialog that the callback dismisses. mUser must already be set by the ERP login.
     */
    protected void getTaskActionGetWmsUserParametersByIds(PeiSongFragment.IGetSucessInface iGetSucessInface) {
        showLoadDialog();
        String methodStr = "TaskAction.GetWmsUserParametersByIds";
        Paramats params = new Paramats(methodStr, mUser.rentid);
        params.setParameter("parameters", "appPageHomeIsIM");
        GetTaskActionGetWmsUserParametersByIds mGetTaskActionGetWmsUserParametersByIds = new GetTaskActionGetWmsUserParametersByIds(mActivity, iGetSucessInface);
        ApiCaller2 apiCaller = new ApiCaller2(mGetTaskActionGetWmsUserParametersByIds);
        apiCaller.entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
    }
}
