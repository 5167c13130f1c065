/*
 * Binds a mobile number to the account named by the incoming user key, then finishes login. Typing
 * in the phone field enables the buttons. A verification code request starts a countdown on
 * success, and commit sends the bind request. A successful bind response is copied into fields. If
 * it names an ERP service address, a second login runs against that server, and its callback
 * merges those fields into the User, stores it, and then runs a device-identifier check before the
 * home page opens. Without that address, the user info is saved and the home page opens at once.
 * Failed binds send the user to registration screens depending on the returned state.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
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
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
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
 * The fields that follow the bound views are shared between callbacks.
 * setLoginInfoCacheAndInitLogin fills them from the bind response, and LoginHttpListener2 later
 * reads them, so the second login must run after the first response has been handled.
 */
public class BindPhoneNumActivity extends BaseActivity {
    @BindView(R.id.etInputPhoneNum)MyClearEditText etInputPhoneNum;
    @BindView(R.id.etInputVerCode)MyClearEditText etInputVerCode;
    @BindView(R.id.tvGetVerCodeBtn)TextView tvGetVerCodeBtn;
    @BindView(R.id.tvCommitBtn)TextView tvCommitBtn;
    /**
     * Created in initView, started only when a verification code request succeeds, and cancelled
     * in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Read from the "user_key" extra and sent as userKey in the bind request; it stays null if the
     * extra is absent.
     */
    private String userKey;
    /**
     * Set to true only just before the activity finishes after a successful login path.
     */
    private boolean isFinish;
    private SharedPreferences mSharedPreferences;
    /**
     * This field and the next few hold values from the bind response; the defaults below apply
     * only until that response overwrites them.
     */
    private int companyregisterstate;
    private String datecenterIdStr;
    private String openId,saveAccount,savePassword,companyname;
    private int yearauthstate;
    private String isERPStr = "0",isadmin = "0",logintoken = "",levelStr = "",isPass = "",mobile = "";
    /**
     * The "Service" list from the bind response, read only when a web service address is present;
     * otherwise it stays null and the user gets no service contact.
     */
    private ArrayList<ServiceManageBean> serviceManage;

    /**
     * Starts the screen for a result with request code 201; on success enterAppHomepage returns
     * RESULT_OK with a "bind_status" extra.
     */
    public static void openActivity(Activity mContext, String userKey) {
        Intent intent = new Intent();
        intent.putExtra("user_key", userKey);
        MyAppUtils.startActivityIntentWithDataForResult(mContext, BindPhoneNumActivity.class, intent, 201);
    }

    /**
     * Ignores the passed arguments and always requests an immersive bar with dark font and no top
     * view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isHideActionBar, boolean barDarkFont, View viewTopBar) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        // Views must be bound before initView and the listeners touch them; initData only reads
        // the intent.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.user_bind_phone_num), "", null);
        // Total 120000 ms with 1000 ms ticks, so the button shows the seconds left counting down
        // from about 120.
        mTimeCount = new TimeCount(120000, 1000);
        // The same preferences file is written with the permission tables in LoginHttpListener2.
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);//获取文件中已有的数据
    }

    private void initViewListener() {
        // The get-code button needs at least 11 characters, and commit also needs a non-blank
        // code. For example, a 10-digit entry leaves both buttons disabled.
        MyTextUtils.onEditTextChangedListener(etInputPhoneNum, s -> {
            if (StringUtils.isNotBlank(s)) {
                MyTextUtils.setTextViewButtonStatus(tvGetVerCodeBtn, s.length() >= 11);
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, s.length() >= 11 && StringUtils.isNotBlank(MyTextUtils.getEditText(etInputVerCode)));
            } else {
                MyTextUtils.setTextViewButtonStatus(tvGetVerCodeBtn, false);
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }
        });
        // Enables commit whenever the phone field is non-blank, without the 11-character check
        // used by the phone watcher.
        MyTextUtils.onEditTextChangedListener(etInputVerCode, s -> {
            if(StringUtils.isNotBlank(s)){
                String phoneNumStr = MyTextUtils.getEditText(etInputPhoneNum);
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, StringUtils.isNotBlank(phoneNumStr));
            } else {
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }
        });
        //点击重新获取验证码
        tvGetVerCodeBtn.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, but the click is still reported to tracking each
            // time.
            if (!MySystemUtils.isSmallFastClick()) {
                getVerCodeData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击提交按钮
        tvCommitBtn.setOnClickListener(v -> {
            if (!MySystemUtils.isSmallFastClick()) {
                commitBindPhoneNum();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        if(getIntent() != null) {
            userKey = getIntent().getStringExtra("user_key");
        }
    }

    /**
     * Checks run in order: blank, then mobile format; only a valid number triggers the send
     * request.
     */
    private void getVerCodeData() {
        String inputPhoneNum = MyTextUtils.getEditText(etInputPhoneNum);
        if (StringUtils.isBlank(inputPhoneNum)) {
            showToast(getString(com.mj_library.R.string.input_phone_num));
        } else if(!StringUtil.IsValidMobileNo(inputPhoneNum)) {
            showToast(getString(com.mj_library.R.string.input_valid_phone_notice));
        } else {
            commitSendVerCode(inputPhoneNum);
        }
    }

    private void commitSendVerCode(String inputPhoneNum) {
        // The dialog is dismissed by SendMobileVerifyCodeListener on both success and failure.
        showLoadDialog();
        Paramats paramats = new Paramats("SendMobileVerifyCode");
        paramats.setParameter("Phone", inputPhoneNum);
        new ApiCaller2(new SendMobileVerifyCodeListener(this)).entrace("https://dc.example/appservice.asmx/", paramats,
                this, false);
    }

    /**
     * Only blankness is checked here; the phone format is validated only on the get-code path.
     */
    private void commitBindPhoneNum() {
        String inputPhoneNum = MyTextUtils.getEditText(etInputPhoneNum);
        String inputVerCode = MyTextUtils.getEditText(etInputVerCode);
        if (StringUtils.isBlank(inputPhoneNum)) {
            showToast(getString(com.mj_library.R.string.input_phone_num_empty_tips));
        } else if (StringUtils.isBlank(inputVerCode)) {
            showToast(getString(com.mj_library.R.string.input_verification_code_empty_tips));
        } else {
            commitBindPhoneNumAndLogin(inputPhoneNum, inputVerCode);
        }
    }

    //绑定手机号
    private void commitBindPhoneNumAndLogin(String inputPhoneNum, String inputVerCode) {
        // Sends mobile, code, user key and isnewlogin=1; the LoginHttpListener constructor shows
        // the waiting dialog as this call is built.
        Paramats paramats = new Paramats("XtUserAction.BinderWeChatByUserMobile");
        paramats.setParameter("mobile", inputPhoneNum);
        paramats.setParameter("validateCode", inputVerCode);
        paramats.setParameter("userKey", userKey);
        paramats.setParameter("isnewlogin", 1);
        new ApiCaller2(new LoginHttpListener(this)).entrace("https://dc.example/appservice.asmx/", paramats,
                this, false, false, false,false);
    }

    //请求个人信息成功 执行逻辑
    private void setLoginInfoCacheAndInitLogin(ReturnValue returnValue) {
        // Only the first entry of the "key" list is used; a null or empty list makes this method
        // do nothing.
        List<QpyLoginInfoBean> qpyLoginInfoBeans = returnValue.getPersons("key", QpyLoginInfoBean.class);
        if(qpyLoginInfoBeans != null && qpyLoginInfoBeans.size() > 0) {
            QpyLoginInfoBean infoBean = qpyLoginInfoBeans.get(0);
            isadmin = String.valueOf(infoBean.getIsadmin());
            logintoken = infoBean.getLogintoken();
            datecenterIdStr = infoBean.getId();
            openId = infoBean.getOpenid();
            String rentId = infoBean.getRentid();
            // The chain id may arrive as decimal text, so it is parsed as a double and truncated,
            // for example "12.0" becomes 12.
            int chainId = (int) StringUtil.parseDouble(infoBean.getChainid());
            String webservice = infoBean.getWebservice();
            mobile = infoBean.getMobile();
            saveAccount = infoBean.getCode();
            savePassword = infoBean.getPwd();
            companyname = infoBean.getCompanyname();
            yearauthstate = infoBean.getYearauthstate();
            companyregisterstate = infoBean.getCompanyregisterstate();
            // These are saved before the branch so both login paths have them; an isexpired of 1
            // is stored as true.
            MySPUtils.saveJavaBaseUrl(infoBean.getJavaserviceurl());
            MySPUtils.saveIsExpiredOfErp(infoBean.getIsexpired()==1);
            // These flags come from the response data fields rather than the bean, and are copied
            // into the bean so saved user info carries them.
            isERPStr = returnValue.getDataFieldValue("isERP");
            isPass =  returnValue.getDataFieldValue("isPass");
            levelStr = returnValue.getDataFieldValue("level");
            String im_usersig = returnValue.getDataFieldValue("im_usersig");
            String im_accountid = returnValue.getDataFieldValue("im_accountid");
            infoBean.setIm_usersig(im_usersig);
            infoBean.setIm_accountid(im_accountid);
            infoBean.setIserp(isERPStr);
            infoBean.setIspass(isPass);
            infoBean.setLevel(levelStr);
            // A non-blank web service address leads to the second login; otherwise the bean is
            // saved and the home page opens directly.
            if (StringUtils.isNotBlank(webservice)) {
                Constant.saveErpServerUrl(mActivity, webservice);

                serviceManage = returnValue.getPersons("Service", ServiceManageBean.class);


                // Both arguments come from this response; login2 also relies on saveAccount and
                // savePassword set above.
                login2(rentId,chainId);
            } else {
                QPYLoginManager.getInstance().toSaveNewUserInfo(infoBean,"");//保存登业用户信息
                enterAppHomepage();
            }
        }
    }

    /**
     * Posts to the stored ERP address plus "CheckLoginNew", using the account and password from
     * the bind response; rentid is truncated the same way as the chain id.
     */
    public void login2(String rentid,int chainid) {
        ApiCaller3 mCaller = new ApiCaller3(new LoginHttpListener2(BindPhoneNumActivity.this));
        Map<String, Object> mParameter = new HashMap<>();
        mParameter.put("userName", saveAccount);
        mParameter.put("password", savePassword);
        mParameter.put("rentId", (int) StringUtil.parseDouble(rentid));
        mParameter.put("chainid", chainid);
        mParameter.put("deviceInfo", android.os.Build.SERIAL);
        // Only the copy has the password removed, so the log omits it while the request still
        // sends it.
        Map<String, Object> logParameter = new HashMap<>(mParameter);
        logParameter.remove("password");
        LogFactory.createLog().i(logParameter);
        RequestEntity mRequestEntity = new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, mParameter);
        mCaller.call(mRequestEntity, BindPhoneNumActivity.this);
    }

    public void getCommonActionGetUserParameter(String strMac) {
        // Uses mUser.rentid, so mUser must already be set by LoginHttpListener2. The
        // "existMacByMobile" parameter value is forwarded to the existence check.
        final Paramats para = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
        para.setParameter("keyword", "existMacByMobile");
        new ApiCaller2(new GetCommonActionGetUserParameter(mActivity, strMac)).entrace(Constant.getErpUrl(mActivity), para,
                mActivity, false);

    }

    private void getCompanyActionGetRentidByCompanyApplictiaon(String strMac, String existMacByMobile) {
        // The check sends the device identifier and the parameter value;
        // GetSystemActionGetKfWorkOrderUrl opens the home page on success and clears the user on
        // failure.
        showLoadDialog();
        final Paramats para = new Paramats("CompanyAction.ExistMacByMobileNew", mUser.rentid);
        para.setParameter("strMac", strMac);
        para.setParameter("existMacByMobile", existMacByMobile);
        new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(mActivity)).entrace("https://dc.example/appservice.asmx/", para,
                mActivity, false);
    }

    //进入app首页
    private void enterAppHomepage() {
        // Loads the tab list for mUser; only errorCode 0 opens UpdateMainActivity, sets the result
        // and finishes, and any other code leaves this screen open.
        HomepageHelper.getMyAppTabInfoList(mUser, (errorCode, message) -> {
            if(errorCode == 0) {
                isFinish = true;
                Intent MyAppTabIntent = new Intent(mActivity, UpdateMainActivity.class);
                startActivity(MyAppTabIntent);
                MyAppTabIntent.putExtra("bind_status", true);
                // The caller of openActivity receives this intent with bind_status true.
                mActivity.setResult(Activity.RESULT_OK, MyAppTabIntent);
                mActivity.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops tick and finish callbacks from updating views after
        // destroy.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mSharedPreferences != null) {
            mSharedPreferences = null;
        }
    }

    /**
     * 验证码倒计时，传入的时长与间隔均为毫秒，调用start()后开始倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the enabled look and text so a new code can be requested.
            tvGetVerCodeBtn.setBackgroundResource(R.drawable.blue_back_corners_boder);
            tvGetVerCodeBtn.setText(getResources().getString(com.mj_library.R.string.get_verification_code));
            tvGetVerCodeBtn.setClickable(true);
            tvGetVerCodeBtn.setTextColor(getResources().getColor(R.color.white_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The button stays unclickable for every tick until onFinish runs.
            tvGetVerCodeBtn.setClickable(false);
            tvGetVerCodeBtn.setBackgroundResource(R.drawable.zong_back_corners_boder);
            // For example, 45000 ms left gives "45" followed by the try-again suffix.
            tvGetVerCodeBtn.setText(millisUntilFinished / 1000 + getResources().getString(com.mj_library.R.string.get_verification_code_try_again_in_seconds));
            tvGetVerCodeBtn.setTextColor(getResources().getColor(R.color.huise));
        }
    }

    //请求验证码成功执行逻辑
    private class SendMobileVerifyCodeListener extends DefaultHttpCallback {

        public SendMobileVerifyCodeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The countdown is what disables the get-code button, so it only locks after the
            // server accepts the request.
            mTimeCount.start();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // A failure body that cannot be parsed produces no toast.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                showToast(returnValue.Message);
            }
        }
    }

    private class LoginHttpListener extends DefaultHttpCallback {
        public LoginHttpListener(Context context) {
            super(context);
            // The dialog is skipped if the activity is already finishing.
            if(!mActivity.isFinishing()) {
                showLoadDialog(getString(R.string.wait));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            // Any exception while parsing or applying the login info dismisses the dialog, shows a
            // retry toast and logs the error.
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(returnValue != null) {
                    setLoginInfoCacheAndInitLogin(returnValue);
                }
            } catch (Exception e) {
                dismissLoadDialog();
                showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "commitBindPhoneNumAndLogin() LoginHttpListener onResponseSuccess() ");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // State -100 reloads the stored user and routes by "ispass": "2" opens
                // HjRegisterActivity with authentication 2, and any other value opens
                // MainNullRenChanActivity with the typed phone. Both receive the company id and
                // name.
                if (returnValue.State == -100) {
                    mUser = GsonUtil.getPerson(PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY"), User.class);
                    String companyIdStr = returnValue.getDataFieldValue("companyid");
                    String companyNameStr = returnValue.getDataFieldValue("companyname");
                    Intent intent;
                    String isPass = StringUtil.parseEmpty(returnValue.getDataFieldValue("ispass"));
                    if (StringUtil.isSame(isPass, "2")) {
                        intent = new Intent(mActivity, HjRegisterActivity.class);
                        intent.putExtra("companyid", companyIdStr);
                        intent.putExtra("companyname", companyNameStr);
                        intent.putExtra("authentication", 2);
                    } else {
                        intent = new Intent(mActivity, MainNullRenChanActivity.class);
                        intent.putExtra("linkNums", MyTextUtils.getEditText(etInputPhoneNum));
                        intent.putExtra("companyid", companyIdStr);
                        intent.putExtra("companyname", companyNameStr);
                    }
                    startActivity(intent);
                    finish();
                } else if (returnValue.State == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("user_bind_phone_num", MyTextUtils.getEditText(etInputPhoneNum));
                    MyAppUtils.startActivityDataWithIntent(mActivity, HjRegisterActivity.class, intent);
                    finish();
                } else {
                    showToast(returnValue.Message);
                }
            } else {
                showToast(getString(R.string.server_error));
            }
            // Runs after every branch, including the ones that call finish.
            dismissLoadDialog();
        }
    }

    private class LoginHttpListener2 extends DefaultHttpCallback {

        public LoginHttpListener2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Cached data is cleared before the new user is built.
            QPYLoginManager.getInstance().clearCachedData();
            try {
                // "table" holds the user JSON, and the expiry time arrives as a separate key.
                String table = JsonUtil.getJsonValueByKey(result, "table");
                String expireTime = JsonUtil.getJsonValueByKey(result, "expireTime");//获得时间
                mUser = MyGsonUtils.parseJSON(table, User.class);
                if (mUser != null) {
                    // Stored in the static BaseActivity field so it is shared beyond this screen.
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
                    TUISpUtils.saveUserLoginToken(logintoken);
                    TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                    TUISpUtils.saveUserIsSystem(mUser.issystem);
                    // The stored password is replaced only when the bind response carried a
                    // non-empty one.
                    if (!StringUtil.isEmpty(savePassword)) {
                        mUser.password = savePassword;
                    }

                    if (serviceManage != null && serviceManage.size() > 0) {
                        // Only the first service entry is copied.
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }

                }
                // Records the login time, saves the user to the database and sets it as the app's
                // current user.
                AppContext.getInstance().put("time", System.currentTimeMillis());
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);


                // Both permission tables go into the preferences opened in initView; an empty
                // value leaves the previously stored string unchanged.
                String table2 = JsonUtil.getJsonValueByKey(result, "popedomtable");
                if (!StringUtil.isEmpty(table2)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", table2).apply();
                }
                String table3 = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
                if (!StringUtil.isEmpty(table3)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", table3).apply();
                }

                // Resets the stored message count to "0".
                new PreferencesUtils(mActivity).saveData("message_number_filename", "message_number", "0");

                getUserTag();

                //设置统计数据
                MobclickAgent.onEvent(mActivity, "register", UmengparameterUtils.setParameter());
                if (StringUtil.isEmpty("https://dc.example/appservice.asmx/")) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    isFinish = true;
                    finish();
                } else {
                    // A non-empty chain phone is used as the analytics login id.
                    if (!StringUtil.isEmpty(mUser.chaintel)) {
                        SensorsDataAPI.sharedInstance().login(mUser.chaintel);
                    }
                    // An appversion of "1" opens MainActivity directly. Other values go through
                    // the device-identifier chain: hashed id, then the user parameter lookup, then
                    // the existence check, then the home page.
                    if(!(mUser == null || !StringUtil.isSame("1", mUser.appversion))) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        isFinish = true;
                        finish();
                    } else {
                        CommonUtil.getDeviceIDMD5(mActivity, deviceID -> {
                            // Without an identifier the flow stops with a permission hint, and the
                            // user stays on this screen.
                            if (StringUtil.isEmpty(deviceID)) {
                                showToastLong("未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启");
                                return;
                            }
                            getCommonActionGetUserParameter(deviceID);

                        });
                    }
                }
            } catch (Exception e) {
                // Any parse or storage exception only shows a retry toast; the screen stays open.
                showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "login2() LoginHttpListener2 onResponseSuccess() ");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            LogFactory.createLog().i("登录出错信息" + result);
            dismissLoadDialog();
            try {
                // The "table" key holds the error text, and it is shown whatever the state is.
                String state = JsonUtil.getJsonValueByKey(result, "state");
                String message = JsonUtil.getJsonValueByKey(result, "table");
                if (StringUtil.isSame(state, "0")) {
                    showToastLong(message);
                } else {
                    if (!StringUtil.isEmpty(message)) {
                        showToastLong(message);
                    } else {
                        showToastLong(message);
                    }
                }
            } catch (Exception e) {
                // An error while reading the failure body falls back to a generic server error
                // toast.
                showToastLong(getString(R.string.server_error));
            }
        }
    }

    //获取用户参数existMacByMobile
    private class GetCommonActionGetUserParameter extends DefaultHttpCallback {
        /**
         * The device identifier carried from LoginHttpListener2 through to the existence check.
         */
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
                // "parameterValue" is forwarded; if the body cannot be parsed, no check runs and
                // the flow stops.
                String existMacByMobile = returnValue.getDataFieldValue("parameterValue");
                getCompanyActionGetRentidByCompanyApplictiaon(strMac, existMacByMobile);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // On failure the check still runs, with "0" as the parameter value.
            getCompanyActionGetRentidByCompanyApplictiaon(strMac, "0");
        }
    }

    private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {

        public GetSystemActionGetKfWorkOrderUrl(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The existence check passed, so the home page is loaded next.
            dismissLoadDialog();
            enterAppHomepage();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // A failed check clears the current user and the "isStartOrStopMid" flag and shows the
            // failure tip, leaving the user on the bind screen.
            DataUtil.clearCurrentUser(mActivity);
            SharedPreferencesHelper mHelper = new SharedPreferencesHelper(mActivity);
            mHelper.putString("isStartOrStopMid", null);
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }
}
