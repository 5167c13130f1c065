/*
 * Runs the account-and-password login screen, plus a scanned-QR login and a WeChat login that feed
 * the same server flow. A tap passes the agreement check and input checks, then an authorization
 * pre-check. It then sends XtUserAction.AppLogin, and when the reply names an ERP web service, a
 * second CheckLoginNew request to that service. The first reply is kept in fields such as isadmin,
 * logintoken, mobile and savePassword, so login2's listener must run after
 * setLoginInfoCacheAndInitLogin to copy them into the User it stores. After storing, the user goes
 * to MainActivity, to a forced password change, or through device-code registration to the
 * homepage. isFinish marks that the screen left for the app, which stops onStop and a double back
 * press from sending the install-tracking event.
 */
package com.synetec.handscanner.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnWXCallbackEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjForgetPwdActivity;
import com.synetec.handscanner.ui.HjLoginAuthtypePresenter;
import com.synetec.handscanner.ui.HjRegisterActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.ui.MainNullRenChanActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.basis.mycenter.BindPhoneNumActivity;
import com.synetec.handscannerupdate.basis.mycenter.QPYDynamicLoginActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class QPYLoginActivity extends BaseActivity {

    @BindView(R.id.etInputAccount)
    MyClearEditText etInputAccount;
    @BindView(R.id.etInputPw)
    MyClearEditText etInputPw;
    @BindView(R.id.ivIsShowPassword)
    AppCompatImageView ivIsShowPassword;
    @BindView(R.id.ck_myAgree)
    CheckBox ckMyAgree;
    @BindView(R.id.tv_myAgree)
    TextView tvMyAgree;
    @BindView(R.id.lr_myAgree)
    LinearLayout lrMyAgree;
    @BindView(R.id.rl_myAgree)
    RelativeLayout rlMyAgree;
    @BindView(R.id.tvRegisterBtn)
    TextView tvRegisterBtn;
    @BindView(R.id.tvForgetPasswordBtn)
    TextView tvForgetPasswordBtn;
    @BindView(R.id.tvLoginBtn)
    TextView tvLoginBtn;
    @BindView(R.id.ivWXLoginBtn)
    AppCompatImageView ivWXLoginBtn;
    @BindView(R.id.tvNoRegistBtn)
    TextView tvNoRegistBtn;

    /**
     * Defaults for values from the first login reply; LoginHttpListener2 copies them onto the User
     * built from the second reply, so they stay at these defaults if the first step's list was
     * empty.
     */
    private String isERPStr = "0";
    private String isadmin = "0";
    private String logintoken = "";
    private String datecenterIdStr;
    private String levelStr = "";
    private String isPass = "";
    private String mobile = "";
    private int yearauthstate;
    private ArrayList<ServiceManageBean> serviceManage;

    /**
     * Read once; onBackPressed compares it to one device model to decide whether back exits the
     * process.
     */
    private final String phoneModle = Build.MODEL;

    View view;

    /**
     * Password string from the first login reply; it goes to login2 and, when not empty, replaces
     * the password parsed from the second reply.
     */
    private String savePassword;
    private int companyregisterstate;
    private String companyname;
    private SharedPreferences mSharedPreferences;
    /**
     * Set to true only just before this screen leaves for a main screen, so onStop and onKeyDown
     * skip the install-tracking event after a successful login.
     */
    private boolean isFinish;
    /**
     * Filled only by loginHandlerOnly(boolean) after the location permission callback; the login
     * request and tracking events fall back to no coordinates or 0.0 while it is null.
     */
    private Location locationData;
    private UpdateInfoService mUpdateInfoService;
    private HjLoginAuthtypePresenter hjLoginAuthtypePresenter;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view =  LayoutInflater.from(this).inflate(R.layout.activity_qpy_login,null);
        setContentView(view);
        ButterKnife.bind(this);
        MyEventBusUtils.register(this);
        initView();
        initListener();
        isFinish = false;
        // An "isEasy" extra with a known current user opens the change-password dialog at once,
        // before any login.
        if (getIntent().hasExtra("isEasy")) {
            if (mUser != null) {
                showEditPassDialog();
            }
        }
    }

    private void initView() {
        hjLoginAuthtypePresenter = new HjLoginAuthtypePresenter(this);
        setAlias("");
        // Clears the activities AppContext tracks; onKeyDown does the same again before killing
        // the process.
        AppContext.getInstance().clearActivity();
        // The same preferences file later receives the permission tables saved in
        // LoginHttpListener2.
        mSharedPreferences = getSharedPreferences("qpypopedomtable", MODE_PRIVATE);
        // Register and forgot-password links are hidden when the service address string is empty,
        // matching the branches in login and LoginHttpListener2 that test the same string.
        if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
            tvRegisterBtn.setVisibility(View.GONE);
            tvForgetPasswordBtn.setVisibility(View.GONE);
        }
        // Prefills the account saved by loginHandler on the last attempt, so only the password
        // must be typed.
        MyTextUtils.setEditText(etInputAccount, MySPUtils.getLoginAccount(), "");
        setLoginIdate();
    }

    private void initAgreePrivacy(){
        hjLoginAuthtypePresenter.getAgreePrivacy(this, lrMyAgree, rlMyAgree, ckMyAgree, tvMyAgree);
    }

    private void initListener() {
        checkAppInfo(new BaseResult() {
            @Override
            public void sucess(Object object) {
                // The server version is parsed as a number and compared with the installed version
                // code, e.g. 57 against 56 shows the update dialog; isDownLoadApp stops a second
                // dialog while a download runs.
                if (StringUtil.parseDouble(appVersionStr) > CommonUtil.getVersionCode(mActivity)) {
                    if (!UpdateInfoService.isDownLoadApp) {
                        mUpdateInfoService = new UpdateInfoService(mActivity, "qpyun.apk", false);
                        mUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr, (int) StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 0);
                    }
                }
            }
            @Override
            public void failue() {

            }
        });
    }


    public void setLoginIdate() {
        //扫描二维码登陆
        if (getIntent().hasExtra("isMyCompanyScanIdate")) {
            if(!ConnectivityUtil.isOnline(this)){
                tvLoginBtn.setEnabled(true);
                ToastUtil.showmToast(getApplicationContext(),this.getResources().getString(R.string.isOnline),0);
            }else{
                if (mUser != null) {
                    ToastUtil.showToast(mActivity,"应为您拿的是手持机，已经跟您开启VIP直接登录通道哦！");
                    // The stored password is encrypted, so it is decrypted here because login
                    // encrypts whatever it gets.
                    login(mUser.code,StringUtil.decrypt(mUser.password));
                }
            }
        }
    }

    /**
     * 退出程序调用
     */
    @Override
    public void onBackPressed() {
        // On the one model named here back does nothing; on every other device it reports the kill
        // to analytics and exits the process.
        if (!"i6200S".equals(phoneModle)) {
            MobclickAgent.onKillProcess(this);
            System.exit(0);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hjLoginAuthtypePresenter.onResume();
        initAgreePrivacy();
        // The scan receiver is registered here and removed in onPause, so scanned codes act only
        // while this screen is in front.
        Common.getInstance(mActivity).registerScandBroadCast_first((qrPassContent, barbCode, barbCodeType, scanTVname, channelId) -> {
            // The decoded scan must split on "@" into exactly two parts, e.g. "user1@pw1" fills
            // account "user1" and password "pw1"; any other count clears both fields and warns.
            String[] words = StringUtil.decodeWord(qrPassContent).split("@");
            if (words != null && words.length == 2) {
                String uname = words[0];
                String pwd = words[1];
                etInputAccount.setText(uname);
                etInputPw.setText(pwd);
                // Goes through loginHandlerOnly so a scanned login still needs the agreement box
                // checked.
                loginHandlerOnly();
            } else {
                etInputAccount.setText("");
                etInputPw.setText("");
                ToastUtil.showToast("账号密码生成的二维码有误，请确认！");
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
        // After a successful login the tracking event is skipped; otherwise leaving the screen
        // reports an install event with the last known coordinates or 0.0.
        if (isFinish) return;
        double lat = 0.0d, lon = 0.0d;
        if (locationData != null) {
            lat = locationData.getLatitude();
            lon = locationData.getLongitude();
        }
        JSONObject json = SCparameterUtils.setParameter(mActivity, 1, false, "", lat, lon);
        if (json != null) {
            SCparameterUtils.trackAppInstall(1, json);
        }
    }

    public void showEditPassDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_edit_pass, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Shows only when not already visible and the activity is alive, to avoid showing a dialog
        // on a finishing window.
        if (!dialog.isShowing() && !mActivity.isFinishing()) {
            dialog.show();
        }
        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Dialog width is 90% of the screen width, e.g. a 1080 px wide display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p); //设置生效

        final EditText et_oldPass = view.findViewById(R.id.et_oldPass);
        final EditText et_newPass = view.findViewById(R.id.et_newPass);
        final EditText et_againPass = view.findViewById(R.id.et_againPass);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(v -> {
            if (dialog.isShowing() && !mActivity.isFinishing()) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_ok.setOnClickListener(v -> {
            String oldPassStr = MyTextUtils.getEditText(et_oldPass);
            String newPassStr = MyTextUtils.getEditText(et_newPass);
            String againPassStr = MyTextUtils.getEditText(et_againPass);
            // Checks run in order and only the first failing one shows its message: empty fields,
            // wrong old password, the one rejected simple value, mismatch, then the pattern.
            if (StringUtil.isEmpty(oldPassStr)) {
                showToastLong("原密码不能为空！");
            } else if (StringUtil.isEmpty(newPassStr)) {
                showToastLong("新密码不能为空！");
            } else if (StringUtil.isEmpty(againPassStr)) {
                showToastLong("确认密码不能为空！");
            } else if (!StringUtil.isSame(StringUtil.encrypt(oldPassStr), mUser.password)) {
                showToastLong("原密码错误！");
            } else if (StringUtil.isSame(newPassStr, "123456")) {
                showToastLong("新密码过于简单，请修改后在操作！");
            } else if (!StringUtil.isSame(newPassStr, againPassStr)) {
                showToastLong("新密码输入不一致！");
            } else if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", againPassStr)) {
                showToastLong("密码长度需6-20位并包含字母和数字！");
            } else {
                editPass(oldPassStr, newPassStr, dialog);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 修改用户密码
     */
    public void editPass(String oldPassStr, final String newPassStr, final Dialog dialogHandle) {
        // Sends the change with the current user's rentid and company id; the new password goes
        // under the "newOld" key.
        Paramats paramats = new Paramats("UpdateUserPossword", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("oldPwd", oldPassStr);
        paramats.setParameter("newOld", newPassStr);

        ApiCaller2 mCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String content) {
                ReturnValue rv = GsonUtil.getPerson(content, ReturnValue.class);
                // Any parsed reply shows its message and updates the stored user's encrypted
                // password, so a later old-password check in the dialog compares against the new
                // one.
                if (rv != null) {
                    ToastUtil.showmToast(mActivity, rv.Message);
                    User user = DataUtil.findCurrentUser(AppContext.getContext());
                    user.password = StringUtil.encrypt(newPassStr);
                    DataUtil.addUser(AppContext.getContext(), user);
                    AppContext.getInstance().setUserBean(user);
                }
                // The dialog closes after every reply reaching this method, even when it could not
                // be parsed.
                if (dialogHandle != null && dialogHandle.isShowing() && !mActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });
        mCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, mActivity, false);
    }

    public void loginHandlerOnly() {
        // The agreement box gates every password login started here; the button is disabled only
        // after it passes, to block repeat taps while requests run.
        if (ckMyAgree.isChecked() == false){
            ToastUtil.showToast("请阅读并同意《用户协议》、《隐私政策》");
        } else {
            Log.e("qpyapp登录", "ok");
            tvLoginBtn.setEnabled(false);
            loginHandler();
        }

    }

    /**
     * Variant that first asks for fine location and records the coordinates that login and the
     * tracking events send.
     */
    public void loginHandlerOnly(boolean isOnly) {
        // A one-element array lets the lambda change the counter; only the first permission
        // callback starts a login, so repeat callbacks send no second request.
        final int[] isFirst = {0};
        PermissionManger.checkPermissionOnly(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                , s -> {
            isFirst[0]++;
            if (isFirst[0] == 1) {
                locationData = LocationUtils.getLocationData(mActivity);
                if (locationData != null) {
                    MySPUtils.saveLatitudeWhenLogin(String.valueOf(locationData.getLatitude()));
                    MySPUtils.saveLongitudeWhenLogin(String.valueOf(locationData.getLongitude()));
                    Log.e("qpyapp经纬度", locationData.getLongitude() + "-" + locationData.getLatitude());
                }
                Log.e("qpyapp登录", "ok");
                tvLoginBtn.setEnabled(false);
                loginHandler();
            }
        });
    }

    /**
     * Kept as fields so the authorization-check callbacks below can read the values after
     * loginHandler returns.
     */
    private String uName, password;
    private void loginHandler() {
        uName = MyTextUtils.getEditText(etInputAccount);
        password = MyTextUtils.getEditText(etInputPw);
        // Each early exit re-enables the button that loginHandlerOnly disabled.
        if (StringUtil.isEmpty(uName)) {
            showToastLong("帐号不能为空");
            tvLoginBtn.setEnabled(true);
            return;
        }

        if (StringUtil.isEmpty(password)) {
            tvLoginBtn.setEnabled(true);
            showToastLong("密码不能为空");
            return;
        }

        if(!ConnectivityUtil.isOnline(this)){
            tvLoginBtn.setEnabled(true);
            showToastBottom(getString(R.string.isOnline));
        } else {
            // The account is saved before the request, so initView prefills it next time even if
            // this login fails.
            MySPUtils.saveLoginAccount(uName);
            // The pre-check gets the encrypted password and decides whether a company
            // login-authorization step must come before the real login.
            newLogin("",uName.trim(), StringUtil.encrypt(password.trim()), new ICheckTightLoginauth() {
                @Override
                public void sucess(String logintoken,String iscompanyloginauth,String mobile,String xpartsid) {
                    userNewToken = logintoken;
                    // When the returned flag contains "2", login waits for the authorization
                    // dialog's callback, so the button and loader are released here instead of by
                    // the login listeners.
                    if (StringUtil.isContain(iscompanyloginauth,"2")) {
                        //开启登录授权
                        hjLoginAuthtypePresenter.showLoginAuthtypeDialog(logintoken,mobile,xpartsid,()->{
                            login(uName.trim(), password.trim());
                        });
                        tvLoginBtn.setEnabled(true);
                        dismissLoadDialog();
                    } else {
                        //关闭登录授权
                        login(uName.trim(), password.trim());
                    }
                }
                @Override
                public void failure(String reuslt) {
                    login(uName.trim(), password.trim());
                }
            });
        }
    }

    /**
     * Takes the plain password and encrypts it for the request; the else branch sends it straight
     * to login2 against a fixed ERP address with rentid "1" and chain 0.
     */
    private void login(final String name, String password) {
        if (!StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
            showLoadDialog("正在登录，请稍后...");
            Paramats paramats = new Paramats("XtUserAction.AppLogin");
            paramats.setParameter("code", name);
            paramats.setParameter("pwd", StringUtil.encrypt(password));
            Map<String, Object> map = CommonUtil.geWifi(mActivity);
            String mac = StringUtil.getMapValue(map, "mac");
            String wifi = StringUtil.getMapValue(map, "wifiming");
            // Android reports "<unknown ssid>" when the Wi-Fi name cannot be read, so an empty
            // string is sent instead.
            paramats.setParameter("wifi", StringUtil.isSame(wifi, "<unknown ssid>") ? "" : wifi);
            paramats.setParameter("mac", mac);
            // Coordinates are added only when loginHandlerOnly(boolean) obtained a location.
            if (locationData != null) {
                paramats.setParameter("longitude", locationData.getLongitude());
                paramats.setParameter("latitude", locationData.getLatitude());
            }
            paramats.setParameter("model", Build.MODEL);
            paramats.setParameter("os", Build.VERSION.RELEASE);
            paramats.setParameter("ip", CommonUtil.getIPAddress(this));
            paramats.setParameter("network", CommonUtil.getNetworkState(this));
            paramats.setParameter("isSendInform", 1);
            paramats.setParameter("isnewlogin", 1);

            ApiCaller2 call = new ApiCaller2(new LoginHttpListener(this));
            call.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false, false, false, false);
        } else {
            showLoadDialog(getString(R.string.wait));
            Constant.saveErpServerUrl(mActivity, "http://203.0.113.10:10000");
            login2("1", 0, name, StringUtil.encrypt(password));
        }
    }

    /**
     * Handles the first login reply for both the password path and the WeChat path in
     * commitLoginByWx.
     */
    private class LoginHttpListener extends DefaultHttpCallback{
        public LoginHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String content) {
            try {
                ReturnValue rv = GsonUtil.getPerson(content, ReturnValue.class);
                if (rv != null) {
                    // A parsed reply continues the flow, which dismisses the loader itself; an
                    // unparsable reply only closes the loader and leaves the button disabled.
                    setLoginInfoCacheAndInitLogin(rv);
                } else {
                    dismissLoadDialog();
                }

            } catch (Exception e) {
                dismissLoadDialog();
                tvLoginBtn.setEnabled(true);
                showToastLong(getString(R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "login() LoginHttpListener onResponseSuccess() ");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            tvLoginBtn.setEnabled(true);
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                // State -100 means the account lacks access to the given company: "ispass" equal
                // to "2" opens registration with authentication 2, any other value opens
                // MainNullRenChanActivity with the typed account.
                if (rv.State == -100) {//此账户暂无指定公司的访问权限
                    mUser = GsonUtil.getPerson(PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY"), User.class);
                    Intent intent;
                    String companyId = rv.getDataFieldValue("companyid");
                    String companyName = rv.getDataFieldValue("companyname");
                    if (StringUtil.isSame(StringUtil.parseEmpty(rv.getDataFieldValue("ispass")), "2")) {
                        intent = new Intent(mActivity, HjRegisterActivity.class);
                        intent.putExtra("companyid", companyId);
                        intent.putExtra("companyname", companyName);
                        intent.putExtra("authentication", 2);
                    } else {
                        intent = new Intent(mActivity, MainNullRenChanActivity.class);
                        intent.putExtra("linkNums", MyTextUtils.getEditText(etInputAccount));
                        intent.putExtra("companyid", companyId);
                        intent.putExtra("companyname", companyName);
                    }
                    startActivity(intent);
                } else if (rv.State == 2) {//账号没有绑定手机号
                    String keyStr = rv.getDataFieldValue("userKey");
                    BindPhoneNumActivity.openActivity(mActivity, keyStr);
                } else {
                    showToast(rv.Message);
                }
            } else {
                showToast(getString(R.string.server_error));
            }
            // Runs after every branch above, so the loader closes whatever the failure.
            dismissLoadDialog();
        }
    }

    private void setLoginInfoCacheAndInitLogin(ReturnValue rv){
        // 保存登录请求信息（第一次）
        List<QpyLoginInfoBean> list = rv.getPersons("key", QpyLoginInfoBean.class);
        QpyLoginInfoBean loginInfoBean;
        if (list != null && list.size() > 0) {
            loginInfoBean = list.get(0);
            isadmin = String.valueOf(loginInfoBean.getIsadmin());
            logintoken = loginInfoBean.getLogintoken();
            datecenterIdStr = loginInfoBean.getId();
            openId = loginInfoBean.getOpenid();

            String rentId = loginInfoBean.getRentid();
            // Chain id arrives as text and is cut to an int, e.g. "3" or "3.0" both give 3.
            int chainId = (int) StringUtil.parseDouble(loginInfoBean.getChainid());
            String webService = loginInfoBean.getWebservice();
            mobile = loginInfoBean.getMobile();
            savePassword = loginInfoBean.getPwd();
            String userNumber = loginInfoBean.getCode();
            companyname = loginInfoBean.getCompanyname();
            yearauthstate = loginInfoBean.getYearauthstate();
            companyregisterstate = loginInfoBean.getCompanyregisterstate();

            MySPUtils.saveJavaBaseUrl(loginInfoBean.getJavaserviceurl());
            // Only the value 1 marks the ERP account as expired.
            MySPUtils.saveIsExpiredOfErp(loginInfoBean.getIsexpired() == 1);
            isERPStr = rv.getDataFieldValue("isERP");
            isPass = rv.getDataFieldValue("isPass");
            levelStr = rv.getDataFieldValue("level");
            String im_usersig = rv.getDataFieldValue("im_usersig"); //腾讯IM签名
            String im_accountid = rv.getDataFieldValue("im_accountid"); //腾讯IM账号id

            // Fields read from the reply's data are copied onto the bean so the single-step branch
            // can save them.
            loginInfoBean.setIm_usersig(im_usersig);
            loginInfoBean.setIm_accountid(im_accountid);
            loginInfoBean.setIserp(isERPStr);
            loginInfoBean.setIspass(isPass);
            loginInfoBean.setLevel(levelStr);
            // A non-blank web service means a second login against that ERP address via login2;
            // otherwise the bean is saved as the user and the homepage opens at once.
            if (StringUtils.isNotBlank(webService)) {
                Constant.saveErpServerUrl(mActivity, webService);
                // Service contact rows are kept for LoginHttpListener2, which copies the first row
                // onto the user.
                serviceManage = rv.getPersons("Service", ServiceManageBean.class);
                login2(rentId, chainId, userNumber, savePassword);
            } else {
                QPYLoginManager.getInstance().toSaveNewUserInfo(loginInfoBean,"");
                enterAppHomepage();
                dismissLoadDialog();
            }
        } else {
            showToastLong(getString(R.string.request_succ_tips_no_user_info_data));
            dismissLoadDialog();
        }
    }


    public void login2(String rentid, int chainid, String username, String password) {
        ApiCaller3 call = new ApiCaller3(new LoginHttpListener2(this));
        Map<String, Object> map = new HashMap<>();
        // Rentid arrives as text and is parsed to an int, e.g. "12" gives 12.
        map.put("rentId", (int)StringUtil.parseDouble(rentid));//(用户租户ID)
        map.put("chainid", chainid);//"(连锁ID)
        map.put("userName", username);//"（登录帐号）
        map.put("password", password);//（密码）
        map.put("deviceInfo", Build.SERIAL);//(用户登录的设备信息（唯一码）)");
        // 日志中不输出密码
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogFactory.createLog().i(logMap);
        call.call(new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, map), this);
    }

    private class LoginHttpListener2 extends DefaultHttpCallback {

        public LoginHttpListener2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String content) {
            dismissLoadDialog();
            // Cached data of any earlier user is cleared before the new user is stored.
            QPYLoginManager.getInstance().clearCachedData();
            try {
                String table = JsonUtil.getJsonValueByKey(content, "table");
                String expireTime = JsonUtil.getJsonValueByKey(content, "expireTime");
                // The user comes from the "table" value and the expiry time from "expireTime"; the
                // fields kept from the first step are then copied onto it.
                mUser = MyGsonUtils.parseJSON(table, User.class);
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
                    mUser.companyname = companyname;
                    mUser.yearauthstate = yearauthstate;
                    mUser.companyregisterstate = companyregisterstate;
                    MySPUtils.saveUserSex(mUser.sex);
                    MySPUtils.saveUserName(mUser.username);
                    MySPUtils.saveUserAvatar(mUser.avatarurl);

                    TUISpUtils.saveUserLoginToken(logintoken);
                    TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                    TUISpUtils.saveUserIsSystem(mUser.issystem);

                    // The password from the first reply wins when present, so the stored user
                    // holds the value used for the second login.
                    if (!StringUtil.isEmpty(savePassword)) {
                        mUser.password = savePassword;
                    }

                    if (serviceManage != null && serviceManage.size() > 0) {
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }

                }

                // Records the login time before the user is saved to the database and set as the
                // app's current user.
                AppContext.getInstance().put("time", System.currentTimeMillis());
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);

                //保存权限表
                String temPopedomStr = JsonUtil.getJsonValueByKey(content, "popedomtable");
                // Permission tables are saved only when present, so an empty value keeps the
                // previous stored table.
                if (!StringUtil.isEmpty(temPopedomStr)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", temPopedomStr).apply();
                }

                String reportpopedomdtStr = JsonUtil.getJsonValueByKey(content, "reportpopedomdt");

                if (!StringUtil.isEmpty(reportpopedomdtStr)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", reportpopedomdtStr).apply();
                }

                // Resets the unread message counter to "0" for the new session.
                new PreferencesUtils(mActivity).saveData("message_number_filename", "message_number", "0");
                getUserTag();
                MobclickAgent.onEvent(mActivity, "register", UmengparameterUtils.setParameter());
                // Branches on the same service-address test as initView; with an address set, the
                // user's app version and password decide the next step.
                if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    isFinish = true;
                    finish();
                    dismissLoadDialog();
                } else {
                    if (mUser != null && !StringUtil.isEmpty(mUser.chaintel)) {
                        SensorsDataAPI.sharedInstance().login(mUser.chaintel);
                    }
                    // App version "1" goes straight to MainActivity and skips device registration.
                    if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        isFinish = true;
                        dismissLoadDialog();
                        finish();
                    } else {
                        // A user whose stored encrypted password matches this one value must
                        // change it before going on, so the change dialog opens instead of the
                        // homepage.
                        if (mUser != null && StringUtil.isSame(mUser.password, "RAdwHspUqb0=")) {
                            tvLoginBtn.setEnabled(true);
                            showToastLong("您的密码太过简单，为保障您的数据安全，请修改密码后，在登录！");
                            showEditPassDialog();
                            dismissLoadDialog();
                        } else { //首次登录成功进行系统设备识别码登记
                            // The device code is computed asynchronously; an empty result usually
                            // means the read permissions were refused, and the login stops with a
                            // hint.
                            CommonUtil.getDeviceIDMD5(mActivity, dveiceIdStr -> {
                                tvLoginBtn.setEnabled(true);
                                if (StringUtil.isEmpty(dveiceIdStr)) {
                                    showToastLong("未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启");
                                    dismissLoadDialog();
                                } else {
                                    getCommonActionGetUserParameter(dveiceIdStr);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                tvLoginBtn.setEnabled(true);
                showToastLong(getString(R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "login2() LoginHttpListener2 onResponseSuccess() ");
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            MyLogUtils.e("登录报错，error" + "Msg：" + errorMsg);
            tvLoginBtn.setEnabled(true);
            dismissLoadDialog();
            try {
                // The server puts its message under "table"; that text is shown whatever the
                // "state" value, and a parse error shows the generic server error.
                String State = JsonUtil.getJsonValueByKey(errorMsg, "state");
                String Message = JsonUtil.getJsonValueByKey(errorMsg, "table");
                if (StringUtil.isSame(State, "0")) {
                    showToastLong(Message);
                } else {
                    if (!StringUtil.isEmpty(Message)) {
                        showToastLong(Message);
                    } else {
                        showToastLong(Message);
                    }
                }
            } catch (Exception e) {
                showToastLong(getString(R.string.server_error));
            }
        }
    }

    /**
     * First of three chained requests after login: it reads the "existMacByMobile" user parameter
     * and forwards it, with the device code, to the device check.
     */
    public void getCommonActionGetUserParameter(String strMac) {
        Paramats paramats = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
        paramats.setParameter("keyword", "existMacByMobile");
        ApiCaller2 mCaller = new ApiCaller2(new  GetCommonActionGetUserParameter(mActivity, strMac));
        mCaller.entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    private class GetCommonActionGetUserParameter extends DefaultHttpCallback{
        String strMac;
        public GetCommonActionGetUserParameter(Context context, String strMac) {
            super(context);
            this.strMac = strMac;
        }

        @Override
        public void onResponseSuccess(String content) {
            ReturnValue returnValue = MyGsonUtils.parseJSON(content, ReturnValue.class);
            if (returnValue != null) {
                String parameterValue = returnValue.getDataFieldValue("parameterValue");
                // An unparsable reply stops the chain and only closes the loader; a parsed one
                // goes on with "parameterValue".
                getCompanyActionGetRentidByCompanyApplictiaon(strMac, parameterValue);
            } else {
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            dismissLoadDialog();
            // A failed parameter read still continues the chain with "0" as the parameter value.
            getCompanyActionGetRentidByCompanyApplictiaon(strMac, "0");
        }
    }

    /**
     * 根据手机设备码 获取租户id
     */
    private void getCompanyActionGetRentidByCompanyApplictiaon(String strMac, String existMacByMobile) {
        // Sends the device code to the rentid check; success loads WMS user parameters and only
        // then opens the homepage.
        Paramats paramats = new Paramats("CompanyAction.ExistMacByMobileNew", mUser.rentid);
        paramats.setParameter("strMac", strMac);
        paramats.setParameter("existMacByMobile", existMacByMobile);
        ApiCaller2 mCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String content) {
                super.onResponseSuccess(content);
                ComMethodHelper.getTaskActionGetWmsUserParametersByIds(mActivity, mUser.rentid, () -> {
                    enterAppHomepage();
                });
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                super.onResponseFailed(errorMsg);
                // A refused device ends the session: the message is shown, the stored current user
                // is cleared and "isStartOrStopMid" is reset.
                dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(errorMsg, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showmToast(mActivity, rv.Message);
                }
                tvLoginBtn.setEnabled(true);
                DataUtil.clearCurrentUser(mActivity);
                SharedPreferencesHelper spHelper = new SharedPreferencesHelper(mActivity);
                spHelper.putString("isStartOrStopMid", null);
            }
        });
        mCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, mActivity, false);
    }


    /**
     * 跳转至App主页
     */
    private void enterAppHomepage() {
        // Only when the tab list callback reports zero tabs does this screen open
        // UpdateMainActivity and finish; for any other count it stays open here.
        HomepageHelper.getMyAppTabInfoList(mUser, (tabLength, errorMsg) -> {
            if (tabLength == 0) {
                isFinish = true;
                startActivity(new Intent(mActivity, UpdateMainActivity.class));
                finish();
            }
        });
    }


    /**
     * 提交微信授权吗，开启app授权登录
     */
    private void commitLoginByWx(String code) {
        // Sends the WeChat authorization code and reuses LoginHttpListener, so a WeChat login
        // follows the same steps as a password login after the first reply.
        Paramats paramats = new Paramats("XtUserAction.AppLoginByWeChat");
        paramats.setParameter("authorize_code", code);
        paramats.setParameter("isnewlogin", 1);
        ApiCaller2 mCaller = new ApiCaller2(new LoginHttpListener(this));
        mCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false, false, false, false);
    }

    /**
     * 微信登入回调事件
     */
    @Subscribe
    public void getWXCallbackEvent(OnWXCallbackEvent event) {
        // Events can arrive after this screen closes, since the subscription lasts until
        // onDestroy, so a finishing activity ignores them.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String code = event.getCode();
        MyLogUtils.d("微信授权回调码 code 已获取");
        commitLoginByWx(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 201 closes this screen when the returned intent reports a successful phone
        // binding; request 130 passes this activity to the login authorization service.
        if (resultCode == RESULT_OK && requestCode == 201) {
            MyLogUtils.d("绑定手机号页面返回的回调事件");
            if (data != null && data.getBooleanExtra("bind_status", false)) {
                MyLogUtils.d("关闭登录页");
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 130) {
            QPYLoginAuthorizeService.getInstance().updateActivityInstance(mActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hjLoginAuthtypePresenter.onDestroy();
        // Removes any update notices before dropping the service reference.
        if (mUpdateInfoService != null) {
            mUpdateInfoService.removellNotice();
            mUpdateInfoService = null;
        }
        // Matches the register call in onCreate, so the WeChat events stop when the screen is
        // destroyed.
        MyEventBusUtils.unregister(this);
    }

    private long beforTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit, e.g. presses at 10000 and 11500 ms differ by
            // 1500 and exit; as beforTime starts at 0, the first press only shows the hint.
            if ((System.currentTimeMillis() - beforTime) > 2000) {
                showToast("再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                // The install-tracking event is sent on exit only when no login has finished on
                // this screen, the same rule as onStop.
                if (!isFinish) {
                    double lat = 0.0d, lon = 0.0d;
                    if (locationData != null) {
                        lat = locationData.getLatitude();
                        lon = locationData.getLongitude();
                    }
                    JSONObject json = SCparameterUtils.setParameter(mActivity, 1, false, "", lat, lon);
                    if (json != null) {
                        SCparameterUtils.trackAppInstall(1, json);
                    }
                }
                // Clears tracked activities, finishes every listed activity, then ends the
                // process.
                AppContext.getInstance().clearActivity();
                FinishSelectActivity.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                MobclickAgent.onKillProcess(this);
                System.exit(0);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the buttons bound here; the login button goes through loginHandlerOnly, so the
     * agreement check applies, and every click is reported to analytics after the switch.
     */
    @OnClick({R.id.ivIsShowPassword, R.id.tvLoginBtn, R.id.tvRegisterBtn, R.id.tvForgetPasswordBtn, R.id.ivWXLoginBtn,R.id.tvNoRegistBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivIsShowPassword:
                ComMethodHelper.setIsShowPassword(etInputPw, ivIsShowPassword);
                break;
            case R.id.tvLoginBtn:
                loginHandlerOnly();
                break;
            case R.id.tvRegisterBtn:
                MyAppUtils.startActivity(mActivity, HjRegisterActivity.class);
                break;
            case R.id.tvForgetPasswordBtn:
                MyAppUtils.startActivity(mActivity, HjForgetPwdActivity.class);
                break;
            case R.id.ivWXLoginBtn: //微信登录 微信授权
                WXSdkUtils.getInstance().getWechatAuthorization();
                break;
            case R.id.tvNoRegistBtn: //暂不注册
                QPYDynamicLoginActivity.openActivity(mActivity);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
