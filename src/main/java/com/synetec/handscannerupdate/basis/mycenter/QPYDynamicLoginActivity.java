/*
 * Signs a user in with a phone number and an SMS verification code, then walks the result through
 * a chain of server calls that ends on the main screen. Tapping the code button calls
 * SendMobileVerifyCode and starts a 120-second countdown. Submitting calls
 * RegisterAdminUserForMobile. A success response opens a set-new-password dialog, and a failed
 * response with State 2 goes straight to commitLogin. commitLogin leads to requestLoginApi, and
 * LoginHttpListener hands the result to setLoginInfoCacheAndInitLogin. When the result carries an
 * ERP address, the flow runs login2, LoginHttpListener2, a device-id check, GetUserParameter,
 * ExistMacByMobileNew and then enterAppHomepage. The callbacks pass state only through the
 * activity's fields (saveAccount, savePassword, isERPStr, mUser and others), so each step relies
 * on the one before it having filled them.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjRegisterActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.ui.MainNullRenChanActivity;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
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

/**
 * <pre>
 * @package: com.synetec.handscannerupdate.basis.mycenter
 * @description: 验证码动态登录页面
 * </pre>
 */
public class QPYDynamicLoginActivity extends BaseActivity {

    /**
     * 验证码按钮
     */
    @BindView(R.id.tvGetVerCodeBtn)
    TextView tvGetVerCodeBtn;
    /**
     * 获取验证码的cd
     */
    private TimeCount mTimeCount;
    /**
     * Phone input; its length gates both buttons through the text listeners in initViewListener.
     */
    @BindView(R.id.etInputPhoneNum)
    MyClearEditText etInputPhoneNum;
    /**
     * Code input; any non-blank text, together with a non-blank phone, enables the commit button.
     */
    @BindView(R.id.etInputVerCode)
    MyClearEditText etInputVerCode;
    @BindView(R.id.tvCommitBtn)
    TextView tvCommitBtn;
    /**
     * 是否修改新密码 true：已修改，false：未修改
     */
    private boolean isUpdateNewPw;
    /**
     * 修改密码之后的新密码
     */
    private String updateNewPassword;

    /**
     * 保存登录需要的 账号 密码
     */
    private String saveAccount;
    /**
     * Set first from the register response's "pwd" field, then overwritten by
     * setLoginInfoCacheAndInitLogin; login2 sends this value unchanged as the ERP password, and
     * LoginHttpListener2 copies it into mUser.password.
     */
    private String savePassword;
    private String userKey;
    /**
     * Starts as "0" and is replaced by the "isERP" field of the login response before
     * LoginHttpListener2 copies it into mUser.isERP.
     */
    private String isERPStr = "0";
    private String isadmin = "0";
    private String logintoken = "";
    private String datecenterIdStr;
    private int yearauthstate;//公司认证状态
    private int companyregisterstate;//注册公司审核状态
    private String levelStr = "";
    private String isPass = "";
    /**
     * 是否退出对应页面
     */
    private boolean isFinish;
    /**
     * Holds the preferences file "qpypopedomtable", where LoginHttpListener2 writes the permission
     * table strings returned by the ERP login.
     */
    private SharedPreferences mSharedPreferences; // config file
    private SharedPreferencesHelper sp;
    /**
     * Service contact list taken from the "Service" part of the login response; only its first
     * entry is copied into the user.
     */
    private ArrayList<ServiceManageBean> serviceManage;
    /**
     * 公司名称
     */
    private String companyname;
    /**
     * Mobile number from the login info; LoginHttpListener2 copies it into mUser.mobile.
     */
    private String mobile = "";


    /**
     * 打开当前页面
     *
     * @param mActivity
     */
    public static void openActivity(Activity mActivity) {
        // Starts this screen through MyAppUtils with request code 201, so the caller gets the
        // RESULT_OK that enterAppHomepage sets.
        Intent intent = new Intent();
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYDynamicLoginActivity.class, intent, 201);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTransparentBar, boolean isDarkFont, View statusBarColorView) {
        // Ignores the arguments passed in and always asks the base class for a transparent bar
        // with dark font and no colour view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_dynamic_login);
        // Binding must happen before the init calls, because they touch the @BindView fields.
        ButterKnife.bind(this);

        // initView creates the countdown and the preferences before initViewListener wires the
        // buttons that use them.
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.mj_library.R.string.login_verify_code), "", null);
        // 120000 ms total with 1000 ms ticks gives a 120-second lock; a tick at 45,300 ms left
        // shows 45 because of integer division by 1000.
        mTimeCount = new TimeCount(120000L, 1000L);
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        sp = new SharedPreferencesHelper(this);
    }

    private void initViewListener() {
        MyTextUtils.onEditTextChangedListener(etInputPhoneNum, editStr -> {
            if (StringUtils.isNotBlank(editStr)) {
                // The code button turns on only at 11 or more characters; a 10-character entry
                // leaves it off.
                MyTextUtils.setTextViewButtonStatus(tvGetVerCodeBtn, editStr.length() >= 11);
                // Commit needs both a phone of at least 11 characters and a non-blank code;
                // clearing the phone turns both buttons off in the else branch.
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, editStr.length() >= 11 && StringUtils.isNotBlank(MyTextUtils.getEditText(etInputVerCode)));
            } else {
                MyTextUtils.setTextViewButtonStatus(tvGetVerCodeBtn, false);
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }
        });
        MyTextUtils.onEditTextChangedListener(etInputVerCode, editStr -> {
            if (StringUtils.isNotBlank(editStr)) {
                //验证码不做手机号长度判断
                String editText = MyTextUtils.getEditText(etInputPhoneNum);
                // Here only a non-blank phone is required, so a short phone plus a code still
                // enables commit; commitRegisterOrLoginAccount rechecks only for blanks.
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, StringUtils.isNotBlank(editText));
            } else {
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }
        });
        tvGetVerCodeBtn.setOnClickListener(v -> {
            // isSmallFastClick filters quick repeat taps so a double tap does not send two SMS
            // requests, while the analytics click is recorded on every tap.
            if (!MySystemUtils.isSmallFastClick()) {
                getVerCodeData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvCommitBtn.setOnClickListener(v -> {
            // The same fast-click guard keeps repeat taps from starting two register or login
            // chains.
            if (!MySystemUtils.isSmallFastClick()) {
                commitRegisterOrLoginAccount();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Reads the "user_key" extra when the starting intent carries one.
            userKey = getIntent().getStringExtra("user_key");
        }
    }
    /**------------------------- 输入验证码登录或注册 start -------------------------**/
    /**
     * 获取验证码
     */
    private void getVerCodeData() {
        String phoneNum = MyTextUtils.getEditText(etInputPhoneNum);
        // Checks run in order: blank phone, then the MyStringUtils mobile format check; the SMS
        // request is sent only when both pass.
        if (StringUtils.isBlank(phoneNum)) {
            showToast(getString(com.mj_library.R.string.input_phone_num));
        } else if (!MyStringUtils.checkMobileNumber(phoneNum)) {
            showToast(getString(com.mj_library.R.string.input_valid_phone_notice));
        } else {
            commitSendVerCode(phoneNum);
        }
    }

    /**
     * 输入验证码倒计时
     * TimeCount extends CountDownTimer
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the clickable blue look once the 120 seconds run out.
            tvGetVerCodeBtn.setBackgroundResource(R.drawable.blue_back_corners_boder);
            tvGetVerCodeBtn.setText(getString(com.mj_library.R.string.get_verification_code));
            tvGetVerCodeBtn.setClickable(true);
            tvGetVerCodeBtn.setTextColor(getResources().getColor(R.color.white_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is switched off again on every tick, so the button stays locked for the
            // whole countdown.
            tvGetVerCodeBtn.setClickable(false);
            tvGetVerCodeBtn.setBackgroundResource(R.drawable.zong_back_corners_boder);
            // Shows the remaining whole seconds followed by a localized suffix.
            tvGetVerCodeBtn.setText(millisUntilFinished / 1000L + getString(com.mj_library.R.string.get_verification_code_try_again_in_seconds));
            tvGetVerCodeBtn.setTextColor(getResources().getColor(R.color.huise));
        }
    }

    /**
     * 调接口发送手机验证码
     *
     * @param phone
     */
    private void commitSendVerCode(String phone) {
        // The load dialog opened here is closed in both callbacks.
        showLoadDialog();
        String newPhpUrl = "https://service.example/appservice.asmx/";
        // Sends the entered phone to SendMobileVerifyCode through ApiCaller2.
        Paramats paramats = new Paramats("SendMobileVerifyCode");
        paramats.setParameter("Phone", phone);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                // The countdown starts only after the server confirms sending; on failure the
                // button stays usable for another try.
                mTimeCount.start();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(newPhpUrl, paramats, this, false);
    }
    /**------------------------- 输入验证码登录或注册 end -------------------------**/

    /**
     * ------------------------------------输入验证码登录-----------------Start----------------------------------
     */
    private void commitRegisterOrLoginAccount() {
        String phoneNum = MyTextUtils.getEditText(etInputPhoneNum);
        String VerCode = MyTextUtils.getEditText(etInputVerCode);
        // Only blank checks happen here; format validation of the phone is left to the server.
        if (StringUtils.isBlank(phoneNum)) {
            showToast(getString(com.mj_library.R.string.input_phone_num_empty_tips));
        } else if (StringUtils.isBlank(VerCode)) {
            showToast(getString(com.mj_library.R.string.input_verification_code_empty_tips));
        } else {
            /*注册*/
            registerAdminUserForMobile(phoneNum, VerCode);
        }
    }

    /**
     * Asks the server to register or recognise the phone with the code. A success response opens
     * the password dialog, and State 2 in the failure callback signs in an existing account. For
     * any other failure, the server's message is shown.
     */
    private void registerAdminUserForMobile(String phoneNum, String verCode) {
        String webAdminUrl = "https://service.example/appservice.asmx/";
        Paramats paramats = new Paramats("UserCenterAction.RegisterAdminUserForMobile");
        // Marks the request with isnewlogin 1, as requestLoginApi also does for AppLogin.
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("phone", phoneNum);
        paramats.setParameter("code", verCode);
        // Entrance tag identifying where the registration came from.
        paramats.setParameter("registerentrance", "android_assistant_registration");
        // This loading dialog stays open along the State 2 path and is closed later by a login
        // callback or an error branch.
        DialogUtil.showLoadingDialog(mActivity, true);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                // A parsed result passes the new user's "id" and "companyid" to the password
                // dialog; a null parse ends the flow with the loading dialog already closed.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    String userid = returnValue.getDataFieldValue("id");
                    String companyid = returnValue.getDataFieldValue("companyid");
                    showUpdatePwDialog(mActivity, userid, companyid, phoneNum);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue ReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (ReturnValue != null) {
                    // The server returns State 2 through the failure callback; its "code" and
                    // "pwd" fields become the account and stored password for the login.
                    if (ReturnValue.State == 2) {/* 注册成功之后，再调登录接口登录*/
                        saveAccount = ReturnValue.getDataFieldValue("code");
                        savePassword = ReturnValue.getDataFieldValue("pwd");
                        // The password comes back encrypted and is decrypted here because
                        // commitLogin and requestLoginApi encrypt it again. false is passed
                        // because the dialog from the register call is still showing.
                        commitLogin(false, saveAccount, StringUtil.decrypt(savePassword));
                    } else {
                        toastBottomView(ReturnValue.Message);
                        DialogUtil.cancleLoadingDialog();
                    }
                } else {
                    DialogUtil.cancleLoadingDialog();
                    showToast(getString(R.string.server_error));
                }
            }
        }).entrace(webAdminUrl, paramats, this, false);
    }

    /**
     * 登陆接口
     *
     * @param isShowLoading
     * @param phoneNum
     * @param password
     */
    private void commitLogin(boolean isShowLoading, final String phoneNum, final String password) {
        // Remembers the account before any request, so LoginHttpListener can clear it if parsing
        // fails.
        MySPUtils.saveLoginAccount(phoneNum);
        if (isShowLoading) {
            DialogUtil.showLoadingDialog(mActivity, true);
        }
        // Runs the inherited newLogin check with the trimmed, encrypted password. Both its success
        // and failure callbacks continue to requestLoginApi with the plain password, so this check
        // never stops the sign-in.
        newLogin("", phoneNum, StringUtil.encrypt(password.trim()), new ICheckTightLoginauth() {
            @Override
            public void sucess(String userToken, String isSpeed, String mobile, String xpartscompanyid) {
                // Keeps the token from the check in the inherited userNewToken field before the
                // real login call.
                userNewToken = userToken;
                requestLoginApi(phoneNum, password);
            }

            @Override
            public void failure(String messgae) {
                requestLoginApi(phoneNum, password);
            }
        });

    }

    /**
     * 请求服务器登陆接口
     *
     * @param phoneNum
     * @param password
     */
    private void requestLoginApi(final String phoneNum, String password) {

        // Builds the XtUserAction.AppLogin request; the password is encrypted here, so callers
        // must pass it in plain text.
        Paramats paramats = new Paramats("XtUserAction.AppLogin");
        paramats.setParameter("code", phoneNum);
        paramats.setParameter("pwd", StringUtil.encrypt(password));
        // CommonUtil.geWifi returns a map whose "mac" and "wifiming" entries are read by key.
        Map<String, Object> map = CommonUtil.geWifi(mActivity);
        String mac = StringUtil.getMapValue(map, "mac");
        String wifiming = StringUtil.getMapValue(map, "wifiming");
        // Android reports "<unknown ssid>" when the network name is not available, so that value
        // is sent as an empty string.
        paramats.setParameter("wifi", StringUtil.isSame(wifiming, "<unknown ssid>") ? "" : wifiming);
        paramats.setParameter("mac", mac);
        // Sends the location saved for login, plus device model, OS release, IP and network type,
        // as device context for the server.
        paramats.setParameter("longitude", MySPUtils.getLongitudeWhenLogin());
        paramats.setParameter("latitude", MySPUtils.getLatitudeWhenLogin());
        paramats.setParameter("model", Build.MODEL);
        paramats.setParameter("os", Build.VERSION.RELEASE);
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("network", CommonUtil.getNetworkState(this));
        paramats.setParameter("isSendInform", 1);
        paramats.setParameter("isnewlogin", 1);
        new ApiCaller2(new LoginHttpListener(this)).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * 请求登录php接口成功后 缓存登录数据
     *
     * @param returnValue
     */
    private void setLoginInfoCacheAndInitLogin(ReturnValue returnValue) {
        // Only the first entry of the "key" list is used; an empty or missing list goes to the
        // error toast in the else branch.
        List<QpyLoginInfoBean> qpyLoginInfoBeans = returnValue.getPersons("key", QpyLoginInfoBean.class);
        if (qpyLoginInfoBeans != null && qpyLoginInfoBeans.size() > 0) {
            QpyLoginInfoBean qpyLoginInfoBean = qpyLoginInfoBeans.get(0);
            isadmin = String.valueOf(qpyLoginInfoBean.getIsadmin());
            logintoken = qpyLoginInfoBean.getLogintoken();
            datecenterIdStr = qpyLoginInfoBean.getId();
            String rentid = qpyLoginInfoBean.getRentid();
            // The chain id is parsed as a double and truncated, so "12.0" becomes 12.
            int chainid = (int) StringUtil.parseDouble(qpyLoginInfoBean.getChainid());
            String webservice = qpyLoginInfoBean.getWebservice();
            mobile = qpyLoginInfoBean.getMobile();
            saveAccount = qpyLoginInfoBean.getCode();
            // Overwrites the account and password with the server's values; login2 and
            // LoginHttpListener2 read these fields next.
            savePassword = qpyLoginInfoBean.getPwd();

            companyname = qpyLoginInfoBean.getCompanyname();
            yearauthstate = qpyLoginInfoBean.getYearauthstate();
            companyregisterstate = qpyLoginInfoBean.getCompanyregisterstate();

            String javaUrl = qpyLoginInfoBean.getJavaserviceurl();
            MySPUtils.saveJavaBaseUrl(javaUrl);
            // Only an isexpired value of 1 counts as expired; any other number is saved as false.
            MySPUtils.saveIsExpiredOfErp(qpyLoginInfoBean.getIsexpired() == 1 ? true : false);

            // These data fields sit outside the "key" list, so they are read from the ReturnValue
            // itself and copied back onto the bean.
            isERPStr = returnValue.getDataFieldValue("isERP");
            isPass = returnValue.getDataFieldValue("isPass");
            levelStr = returnValue.getDataFieldValue("level");
            String im_usersig = returnValue.getDataFieldValue("im_usersig");
            String im_accountid = returnValue.getDataFieldValue("im_accountid");

            //重新赋值
            qpyLoginInfoBean.setIm_usersig(im_usersig);
            qpyLoginInfoBean.setIm_accountid(im_accountid);
            qpyLoginInfoBean.setIserp(isERPStr);
            qpyLoginInfoBean.setIspass(isPass);
            qpyLoginInfoBean.setLevel(levelStr);

            // With an ERP address, the address is saved first, because login2 reads it back
            // through Constant.getErpUrl; reversing the two calls would make login2 use the
            // previous address.
            if (StringUtils.isNotBlank(webservice)) {
                Constant.saveErpServerUrl(mActivity, webservice);
                // Kept in a field so LoginHttpListener2 can copy the first service contact into
                // the user after the ERP login returns.
                serviceManage = (ArrayList) returnValue.getPersons("Service", ServiceManageBean.class);
                login2(rentid, chainid);
            } else {//没有ERP服务地址时，直接保存用户信息
                // Without an ERP address, the bean is saved through QPYLoginManager and the ERP
                // and device checks are skipped.
                QPYLoginManager.getInstance().toSaveNewUserInfo(qpyLoginInfoBean, "");
                //跳转页面 对接app homepage的接口
                enterAppHomepage();
            }
        } else {
            // The loading dialog has to be closed here, since no further callback will close it.
            DialogUtil.cancleLoadingDialog();
            showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
        }
    }

    /**
     * 登录  2（erp）
     */
    public void login2(String rentid, int chainid) {
        // The ERP base address comes from the value saved just before this call in
        // setLoginInfoCacheAndInitLogin.
        String erpUrl = Constant.getErpUrl(mActivity);
        ApiCaller3 caller = new ApiCaller3(new LoginHttpListener2(this));
        HashMap<String, Object> parameters = new HashMap<>();
        // The rent id string is parsed as a double and cast, so "7.0" is sent as the integer 7.
        parameters.put("rentId", (int) StringUtil.parseDouble(rentid));
        parameters.put("chainid", chainid);
        parameters.put("userName", saveAccount);
        // Sends savePassword exactly as it came back in the login info, without encrypting it
        // again.
        parameters.put("password", savePassword);
        parameters.put("deviceInfo", Build.SERIAL);
        // Posts to CheckLoginNew under the ERP address; LoginHttpListener2 handles the answer.
        RequestEntity request = new RequestEntity(erpUrl + "CheckLoginNew", 1, parameters);
        caller.call(request, this);
    }

    /**
     * CommonAction.GetUserParameter 接口 获取 existMacByMobile 参数
     */
    public void getCommonActionGetUserParameter(String strMac) {
        // Needs mUser.rentid, so it must run only after LoginHttpListener2 has set mUser.
        Paramats paramats = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
        paramats.setParameter("keyword", "existMacByMobile");
        // Asks the ERP address for the existMacByMobile parameter; GetCommonActionGetUserParameter
        // passes its value, or "0" on failure, to the next step.
        new ApiCaller2(new GetCommonActionGetUserParameter(mActivity, strMac)).entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    /**
     * // CompanyAction.ExistMacByMobileNew
     *
     * @param existMacByMobile GetUserParameter 接口获取的参数值
     * @param strMac           设备标识符
     */
    private void getCompanyActionGetRentidByCompanyApplictiaon(String strMac, String existMacByMobile) {
        // Sends the device id and the parameter value to CompanyAction.ExistMacByMobileNew under
        // the user's rent id.
        Paramats paramats = new Paramats("CompanyAction.ExistMacByMobileNew", mUser.rentid);
        paramats.setParameter("strMac", strMac);
        paramats.setParameter("existMacByMobile", existMacByMobile);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();

                // After the device check passes, WMS user parameters are loaded, and the homepage
                // opens only once that helper calls back.
                ComMethodHelper.getTaskActionGetWmsUserParametersByIds(mActivity, mUser.rentid, () ->
                        enterAppHomepage()
                );
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
                //清除之前保存的账号数据
                DataUtil.clearCurrentUser(mActivity);
                //清除 sp文件 isStartOrStop 的保存
                new SharedPreferencesHelper(mActivity).putString("isStartOrStopMid", null);
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * 跳转页面 对接app homepage的接口
     */
    private void enterAppHomepage() {
        /*对接app homepage的接口*/
        HomepageHelper.getMyAppTabInfoList(mUser, (errorType, result) -> {

            // Only errorType 0 closes the dialog and leaves the screen; other values return
            // without doing anything here.
            if (errorType == 0) {
                DialogUtil.cancleLoadingDialog();
                // isFinish is set before starting UpdateMainActivity and finishing with RESULT_OK
                // for the caller that used request code 201.
                isFinish = true;
                Intent intent = new Intent(mActivity, UpdateMainActivity.class);
                startActivity(intent);
                intent.putExtra("bind_status", true);
                mActivity.setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * 登录接口
     */
    private class LoginHttpListener2 extends DefaultHttpCallback {

        public LoginHttpListener2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Clears QPYLoginManager's cached data before the new user is built from this
            // response.
            QPYLoginManager.getInstance().clearCachedData();
            try { /* //重新赋值*/
                String table = JsonUtil.getJsonValueByKey(result, "table");
                String expireTime = JsonUtil.getJsonValueByKey(result, "expireTime");
                // The "table" JSON becomes the User. The "expireTime" value and the fields
                // gathered by setLoginInfoCacheAndInitLogin are then copied into it, so that
                // method must have run first.
                mUser = MyGsonUtils.parseJSON(table, User.class);
                if (mUser != null) {
                    // Puts the ERP user token into BaseActivity's static userToken, from where
                    // other screens can read it.
                    BaseActivity.userToken = mUser.userToken;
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
                    // The same login token and company data are also stored through TUISpUtils for
                    // the chat module.
                    TUISpUtils.saveUserLoginToken(logintoken);
                    TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                    TUISpUtils.saveUserIsSystem(mUser.issystem);


                    // The ERP user keeps its own password field when no saved password is
                    // available.
                    if (!StringUtil.isEmpty(savePassword)) {
                        mUser.password = savePassword;
                    }

                    if (serviceManage != null && serviceManage.size() > 0) {
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }
                }
                // Records the login time in AppContext and saves the user both in storage and as
                // the in-memory current user.
                AppContext.getInstance().put("time", System.currentTimeMillis());
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);


                String popedomtablestr = JsonUtil.getJsonValueByKey(result, "popedomtable");
                // Each permission string is saved only when present, so an empty value leaves the
                // previously stored one unchanged.
                if (!StringUtil.isEmpty(popedomtablestr)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", popedomtablestr).apply();
                }
                String qpyreportpopedomdtstr = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
                if (!StringUtil.isEmpty(qpyreportpopedomdtstr)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", qpyreportpopedomdtstr).apply();
                }

                /*重新设置消息数量*/
                new PreferencesUtils(mActivity).saveData("message_number_filename", "message_number", "0");

                /*获取登录用户标签*/
                getUserTag();
                MobclickAgent.onEvent(mActivity, "register", UmengparameterUtils.setParameter());

                /*登录成功跳转主页*/
                if (StringUtil.isEmpty("https://service.example/appservice.asmx/")) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    isFinish = true;
                    finish();
                } else {
                    /*神策分析账户相关*/
                    if (mUser != null && !StringUtil.isEmpty(mUser.chaintel)) {
                        // The Sensors analytics login uses the user's chaintel value when one is
                        // set.
                        SensorsDataAPI.sharedInstance().login(mUser.chaintel);
                    }
                    // Users whose appversion is "1" go straight to MainActivity; all others must
                    // pass the device-id checks first.
                    if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        isFinish = true;
                        finish();
                    } else {
                        CommonUtil.getDeviceIDMD5(mActivity, s -> {
                            // An empty device id clears the saved user, because the check cannot
                            // run without it; the long toast asks the user to grant the device-id
                            // permissions.
                            if (StringUtil.isEmpty(s)) {
                                DialogUtil.cancleLoadingDialog();
                                DataUtil.clearCurrentUser(mActivity);
                                showToastLong("未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启");
                            } else {
                                // The device id MD5 becomes the strMac value used by the
                                // GetUserParameter and ExistMacByMobileNew calls.
                                getCommonActionGetUserParameter(s);
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                //显示数据解析错误
                DialogUtil.cancleLoadingDialog();
                // Any exception while parsing or saving closes the dialog, shows a retry message
                // and logs the error through HttpHelper.
                showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(ex, "LoginHttpListener2 onResponseSuccess()");
            }
        }

        @Override
        public void onResponseFailed(String result) {//登录失败
            // Logs the raw error before parsing, so the log keeps it even when parsing fails.
            LogFactory.createLog().i("CheckLoginNew 登录接口报错，Msg：" + result);
            DialogUtil.cancleLoadingDialog();
            try {
                // The error text is read from the response's "table" field and shown as a long
                // toast.
                String stateStr = JsonUtil.getJsonValueByKey(result, "state");
                String errorTableValue = JsonUtil.getJsonValueByKey(result, "table");
                if (StringUtil.isSame(stateStr, "0")) {
                    showToastLong(errorTableValue);
                } else {
                    if (!StringUtil.isEmpty(errorTableValue)) {
                        showToastLong(errorTableValue);
                    } else {
                        showToastLong(errorTableValue);
                    }
                }
            } catch (Exception e) {
                // An unparsable error body falls back to the generic server error text.
                showToastLong(getString(R.string.server_error));
                HttpHelper.showLogByTryCatch(e, "LoginHttpListener2 onResponseFailed()");
            }
        }
    }

    private class GetCommonActionGetUserParameter extends DefaultHttpCallback {

        /**
         * Device id carried from LoginHttpListener2 to the ExistMacByMobileNew call.
         */
        String strMac;

        public GetCommonActionGetUserParameter(Context context, String mac) {
            super(context);
            strMac = mac;
        }

        @Override
        public void onResponseSuccess(String result) {
            // A null parse result ends the chain here without calling the next step.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                String parameterValue = returnValue.getDataFieldValue("parameterValue");
                getCompanyActionGetRentidByCompanyApplictiaon(strMac, parameterValue);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed parameter lookup still continues, sending "0" as the existMacByMobile
            // value.
            getCompanyActionGetRentidByCompanyApplictiaon(strMac, "0");
        }
    }

    /**
     * 登录接口
     */
    private class LoginHttpListener extends DefaultHttpCallback {

        public LoginHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Hands the parsed result on; any exception on the way resets the saved
                    // account to "" and shows a retry toast.
                    setLoginInfoCacheAndInitLogin(returnValue);
                }
            } catch (Exception ex) {
                // 错误，打印
                DialogUtil.cancleLoadingDialog();
                showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                MySPUtils.saveLoginAccount("");
                HttpHelper.showLogByTryCatch(ex, "requestLoginApi() LoginHttpListener onResponseSuccess() ");
            }
        }

        @Override
        public void onResponseFailed(String result) {// 登录失败
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // State -100 sends the user to a company screen instead of logging in; the user
                // cached under "USER_KEY" is loaded into mUser first.
                if (returnValue.State == -100) {
                    Intent intent;
                    String companyid;
                    String companyName;
                    String str = PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY");
                    mUser = GsonUtil.getPerson(str, User.class);
                    companyid = returnValue.getDataFieldValue("companyid");
                    companyName = returnValue.getDataFieldValue("companyname");
                    // An "ispass" value of "2" opens HjRegisterActivity with authentication 2. Any
                    // other value opens MainNullRenChanActivity with the typed phone under
                    // "linkNums".
                    if (StringUtil.isSame(StringUtil.parseEmpty(returnValue.getDataFieldValue("ispass")), "2")) {
                        intent = new Intent(mActivity, HjRegisterActivity.class);
                        intent.putExtra("companyid", companyid);
                        intent.putExtra("companyname", companyName);
                        intent.putExtra("authentication", 2);
                    } else {
                        intent = new Intent(mActivity, MainNullRenChanActivity.class);
                        intent.putExtra("linkNums", MyTextUtils.getEditText(etInputPhoneNum));
                        intent.putExtra("companyid", companyid);
                        intent.putExtra("companyname", companyName);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    showToast(returnValue.Message);
                }
            } else {
                showToast(getString(R.string.server_error));
            }
            // Reached on every failure branch, so the loading dialog never outlives a failed
            // login.
            DialogUtil.cancleLoadingDialog();
        }
    }


    /**------------------------- 修改新密码 start -------------------------**/
    /**
     * 输入新密码修改弹框
     *
     * @param mActivity   activity
     * @param userid      用户id
     * @param companyid   公司id
     * @param phoneNumber 手机号码
     */
    public void showUpdatePwDialog(final Activity mActivity, final String userid, final String companyid, final String phoneNumber) {
        // Builds the dialog shown after a successful registration. The user either sets a new
        // password or continues with the one shown in tvDefPwd.
        final Dialog updatePasswordDialog = new Dialog(mActivity, com.mj_library.R.style.myDialog);
        updatePasswordDialog.setContentView(R.layout.layout_dialog_update_def_password);
        TextView tvPhoneNum = (TextView) updatePasswordDialog.findViewById(R.id.tv_phone_num);
        TextView tvDefPwd = (TextView) updatePasswordDialog.findViewById(R.id.tv_password_def);
        MyClearEditText etInputNewPw = (MyClearEditText) updatePasswordDialog.findViewById(R.id.etInputNewPw);
        MyClearEditText etInputNewPwAgain = (MyClearEditText) updatePasswordDialog.findViewById(R.id.etInputNewPwAgain);
        TextView tvNewPwLoginBtn = (TextView) updatePasswordDialog.findViewById(R.id.tvNewPwLoginBtn);
        TextView tvDefPwLoginBtn = (TextView) updatePasswordDialog.findViewById(R.id.tvDefPwLoginBtn);

        MyTextUtils.setText(tvPhoneNum, phoneNumber);

        tvNewPwLoginBtn.setOnClickListener(v -> {
            String firstPw = MyTextUtils.getEditText(etInputNewPw);
            String secondPw = MyTextUtils.getEditText(etInputNewPwAgain);
            // Checks run in order: both fields filled, not "123456", both entries equal, then the
            // pattern check.
            if (TextUtils.isEmpty(firstPw) || TextUtils.isEmpty(secondPw)) {
                toastBottomView("新密码不能为空！");
            } else if (StringUtil.isSame(firstPw, "123456")) {
                toastBottomView("新密码过于简单，请修改后在操作！");
            } else if (!StringUtil.isSame(firstPw, secondPw)) {
                toastBottomView("新密码输入不一致！");
            } else {
                // The lookaheads require 6 to 20 characters with at least one letter and one
                // digit. "abc123" passes, while "abcdef" and "12345" fail.
                boolean checkPwMobile = StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", firstPw);
                if (!checkPwMobile) {
                    toastBottomView("密码长度需6-20位并包含字母和数字！");
                } else { /*reset password */
                    isUpdateNewPw = true;
                    updateNewPassword = firstPw;
                    // The text shown in tvDefPwd is sent as the old password, and the dialog is
                    // passed along so it can be closed on success.
                    toUpdatePassword(userid, companyid, phoneNumber, tvDefPwd.getText().toString().trim(),
                            firstPw, updatePasswordDialog);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvDefPwLoginBtn.setOnClickListener(v -> {
            updatePasswordDialog.dismiss();
            isUpdateNewPw = false;
            // Dismisses the dialog and logs in with the displayed password, showing its own
            // loading dialog.
            commitLogin(true, phoneNumber, tvDefPwd.getText().toString().trim());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updatePasswordDialog.setCancelable(true);
        // Centers the dialog and sizes it through MyDialogUtils with the 0.9 factor and a
        // MATCH_PARENT value.
        MyDialogUtils.setDialogStyle(updatePasswordDialog, Gravity.CENTER, 0.9, false, ViewGroup.LayoutParams.MATCH_PARENT);
        updatePasswordDialog.show();
    }

    /**
     * 修改(默认或者手动)密码保存后再调登录接口
     *
     * @param userid         userid
     * @param oldPwd         oldPwd
     * @param newPw          newPw
     * @param dialogToHandle 关闭
     */
    public void toUpdatePassword(final String userid, final String companyid, final String phoneNumber, final String oldPwd,
                                 final String newPw, final Dialog dialogToHandle) {

        // Calls UpdateUserPossword; the new password travels under the key "newOld".
        Paramats paramats = new Paramats("UpdateUserPossword");
        paramats.setParameter("userid", userid);
        paramats.setParameter("companyid", companyid);
        paramats.setParameter("oldPwd", oldPwd);
        paramats.setParameter("newOld", newPw);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue ReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (ReturnValue != null) {
                    /*show the toast by result*/
                    showToastBottom(ReturnValue.Message == null ? "修改成功" : ReturnValue.Message);
                    /*cache the user data */
                    User user = DataUtil.findCurrentUser(AppContext.getContext());
                    if (user == null) {
                        user = new User();
                    }
                    user.userid = userid;
                    user.mobile = phoneNumber;
                    user.password = StringUtil.encrypt(newPw);
                    DataUtil.addUser(AppContext.getContext(), user);
                    AppContext.getInstance().setUserBean(user);
                    commitLogin(true, phoneNumber, newPw);
                }
                // The dialog is closed only when it is still showing and the activity is not
                // finishing, which avoids dismissing a window that is already gone. This override
                // is on the success callback only.
                if (dialogToHandle != null && dialogToHandle.isShowing() && !mActivity.isFinishing()) {
                    dialogToHandle.dismiss();
                }
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**------------------------- 修改新密码 end -------------------------**/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the button after the
        // activity is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mSharedPreferences != null) {
            mSharedPreferences = null;
        }
    }
}
