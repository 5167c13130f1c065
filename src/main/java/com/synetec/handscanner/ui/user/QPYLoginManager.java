/*
 * Singleton that runs login and stores the signed-in user. commitLogin posts the account and
 * password to the data-center AppLogin action and keeps values from the first returned record in
 * instance fields. If that record carries an ERP service address, it saves the address and calls
 * toCheckLogin; otherwise it builds the user with toSaveNewUserInfo and goes to the home page.
 * toCheckLogin parses the ERP user, merges the values kept by commitLogin, persists the user and
 * permission tables, requests the user tag, and navigates. eventType and loginAuthInfoBean are set
 * by callers beforehand and decide whether enterAppHomepage sends the login notification and posts
 * refresh events.
 */
package com.synetec.handscanner.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginAuthInfoBean;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * @apiNote 登录相关的管理类
 */

public class QPYLoginManager {

    private static final String TAG = "QPYLoginManager";
    /**
     * Assigned on each successful ERP check to the private "qpypopedomtable" preferences file; it
     * stays null until the first check succeeds.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Set only from the ERP response in toCheckLogin. toSaveNewUserInfo builds its own local User
     * and does not assign this field, so on that path enterAppHomepage receives whatever value
     * this field already held.
     */
    public User mUser;
    /**
     * Rows of the "Service" table from AppLogin, assigned only when the record has a non-blank ERP
     * address. toCheckLogin copies the contact fields of its first row onto the user. A later
     * login without an ERP address does not reset it.
     */
    private ArrayList<ServiceManageBean> serviceManage;

    /**
     * Both hold "0" until an AppLogin response replaces them. isERPStr is later passed to
     * HomepageHelper.isOpenErp to decide whether the login notification is sent.
     */
    private String isERPStr = "0";
    private String isadmin = "0";

    /**
     * Values kept from the AppLogin record so that toCheckLogin, which runs in a later callback,
     * can copy them onto the parsed ERP user.
     */
    private String logintoken = "";
    private String companyname;
    private int yearauthstate;
    private int companyregisterstate;
    private String datecenterIdStr;
    private String levelStr = "";
    private String isPass = "";
    private String mobile = "";
    /**
     * Set by callers before login and read by sendLoginInfoNotifyForIM. It is cleared only after a
     * successful send, so after a failed send it stays set for the next home-page entry.
     */
    private QpyLoginAuthInfoBean loginAuthInfoBean;
    /**
     * Both stay 0.0 until setLocationInfo runs; toCheckLogin passes them to the install-tracking
     * parameters.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * 登录成功之后的处理类型
     * <p>为 1 或 2 时，进入主页前会发送登录通知并刷新个人信息与数据</p>
     */
    private int eventType = 0;


    /**
     * 采用静态内部类单例模式，延迟加载QPYLoginManager对象
     *
     * @return QPYLoginManager对象
     */
    public static QPYLoginManager getInstance() {
        // The holder class is initialized only when this line first runs, and the JVM runs class
        // initialization once, so every caller gets the same instance.
        return QPYLoginManagerHolder.loginManager;
    }

    /**
     * Private so that the holder is the only place an instance is created.
     */
    private QPYLoginManager() {
    }

    /**
     * 保存定位的地址哦
     */
    public void setLocationInfo(double latitude, double longitude) {
        // Only the install tracking in toCheckLogin reads these values, so they must be set before
        // the ERP check succeeds to be reported.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public QpyLoginAuthInfoBean getLoginAuthInfoBean() {
        return loginAuthInfoBean;
    }

    public void setLoginAuthInfoBean(QpyLoginAuthInfoBean loginAuthInfoBean) {
        this.loginAuthInfoBean = loginAuthInfoBean;
    }

    /**
     * 登录验证
     *
     * @param ctx         Context
     * @param dissmissPro 是否要显示加载框，true：显示；false：不显示。
     */
    public void commitLogin(final Activity ctx, boolean dissmissPro, final String account, final String password) {


        if (StringUtil.isEmpty("https://dc.login-service.example/appservice.asmx/")) {
            // This branch stores a fixed ERP server address and goes straight to toCheckLogin with
            // rent id "1" and chain 0. It skips AppLogin and the loading dialog.
            Constant.saveErpServerUrl(AppContext.getContext(), "http://203.0.113.10:10000");
            toCheckLogin(ctx, "1", 0, account, password);
            return;
        }

        // Despite its name, true shows the dialog. It is dismissed in toCheckLogin's callbacks, or
        // below when the record table is empty or parsing throws.
        if (dissmissPro) {
            DialogUtil.showLoadingDialog(ctx, true, "登录中...");

        }

        // AppLogin request. isSendInform is 0 and isnewlogin is 1, and the typed account and
        // password go as code and pwd.
        Paramats parms = new Paramats("XtUserAction.AppLogin");
        parms.setParameter("code", account);
        parms.setParameter("pwd", password);
        parms.setParameter("isSendInform", 0);
        parms.setParameter("isnewlogin", 1);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue != null) {
                        // Only the first row of the "key" table is used; any further rows are
                        // ignored.
                        List<QpyLoginInfoBean> userTabke = returnValue.getPersons("key", QpyLoginInfoBean.class);
                        if (userTabke != null && userTabke.size() > 0) {
                            QpyLoginInfoBean userInfo = userTabke.get(0);
                            isadmin = String.valueOf(userInfo.getIsadmin());
                            logintoken = userInfo.getLogintoken();
                            datecenterIdStr = userInfo.getId();
                            String rentid = userInfo.getRentid();
                            // The chain id arrives as text and is parsed as a double, then
                            // truncated: for example "12.0" becomes 12.0 and then 12.
                            int chainid = (int) StringUtil.parseDouble(userInfo.getChainid());
                            String webservice = userInfo.getWebservice();
                            mobile = userInfo.getMobile();
                            String pwd = userInfo.getPwd();
                            String code = userInfo.getCode();
                            companyname = userInfo.getCompanyname();
                            yearauthstate = userInfo.getYearauthstate();
                            companyregisterstate = userInfo.getCompanyregisterstate();
                            MySPUtils.saveJavaBaseUrl(userInfo.getJavaserviceurl());
                            // Only an isexpired value of exactly 1 is saved as true; every other
                            // value saves false.
                            MySPUtils.saveIsExpiredOfErp(userInfo.getIsexpired() == 1);

                            // isERP, isPass and level come from the response's data fields, not
                            // from the row. They are written back onto userInfo below so that
                            // toSaveNewUserInfo can read them through its getters.
                            isERPStr = returnValue.getDataFieldValue("isERP");
                            isPass = returnValue.getDataFieldValue("isPass");
                            levelStr = returnValue.getDataFieldValue("level");

                            String im_usersig = returnValue.getDataFieldValue("im_usersig");
                            String im_accountid = returnValue.getDataFieldValue("im_accountid");

                            // The IM signature and account id are attached here so that the path
                            // without an ERP address persists them with the user.
                            userInfo.setIm_usersig(im_usersig);
                            userInfo.setIm_accountid(im_accountid);
                            userInfo.setIserp(isERPStr);
                            userInfo.setIspass(isPass);
                            userInfo.setLevel(levelStr);


                            // 有ERP服务地址时走ERP登录校验，否则直接保存用户信息进入主页
                            if (StringUtils.isNotBlank(webservice)) {
                                // The address must be saved before toCheckLogin runs, because
                                // toCheckLogin builds its URL from Constant.getErpUrl; otherwise
                                // it would post to the previously stored address.
                                Constant.saveErpServerUrl(AppContext.getContext(), webservice);
                                serviceManage = returnValue.getPersons("Service", ServiceManageBean.class);

                                // The ERP check uses the code and password from the server record,
                                // not the values the user typed.
                                toCheckLogin(ctx, rentid, chainid, code, pwd);
                            } else {
                                // An empty second argument leaves to_xpartsid unset on the stored
                                // user.
                                toSaveNewUserInfo(userInfo, "");

                                enterAppHomepage(ctx);

                            }


                        } else {
                            // No rows came back: the dialog is closed and a retry hint is shown,
                            // and no user is stored.
                            DialogUtil.cancleLoadingDialog();
                            MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
                        }
                    }

                } catch (Exception e) {
                    // Any exception while parsing or saving is handled the same way as an empty
                    // result, and is also logged with the method name.
                    DialogUtil.cancleLoadingDialog();
                    MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
                    HttpHelper.showLogByTryCatch(e, "commitLogin()" + " onResponseSuccess() ");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
            }
        });
        apiCaller.entrace("https://dc.login-service.example/appservice.asmx/", parms, AppContext.getContext(), false);
    }

    /**
     * 登录接口
     *
     * @param ctx
     * @param chainid
     * @param account
     * @param password
     */
    public void toCheckLogin(final Activity ctx, String rentid, int chainid, final String account, final String password) {
        // Logs the call and then posts rent id, user name, password, chain id and device serial to
        // the ERP "CheckLoginNew" endpoint; the ERP base address must already be stored.
        MyLogUtils.d("toCheckLogin --------------------------------------------------------------");
        Map<String, Object> paramsMap = new HashMap<>();
        // The rent id text goes through parseDouble and is truncated to an int, so "1" is sent as
        // 1.
        paramsMap.put("rentId", (int) StringUtil.parseDouble(rentid));
        paramsMap.put("userName", account);
        paramsMap.put("password", password);
        paramsMap.put("chainid", chainid);
        paramsMap.put("deviceInfo", Build.SERIAL);


        RequestEntity entity = new RequestEntity(Constant.getErpUrl(AppContext.getContext()) + "CheckLoginNew", 1, paramsMap);
        ApiCaller3 apiCaller = new ApiCaller3(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // The dialog is closed first. clearCachedData then wipes cached lookups and the
                // local alliance tables before the new user is stored, so no data from the
                // previous account is left behind.
                DialogUtil.cancleLoadingDialog();
                clearCachedData();
                try {
                    // "table" holds the user JSON, and the expiry time is read from its own key.
                    String tablemes = JsonUtil.getJsonValueByKey(result, "table");
                    String expiretime = JsonUtil.getJsonValueByKey(result, "expireTime");
                    mUser = MyGsonUtils.parseJSON(tablemes, User.class);

                    if (mUser != null) {
                        // Merges the values kept by commitLogin. When toCheckLogin runs without a
                        // preceding AppLogin response, these are the defaults or the previous
                        // login's values.
                        mUser.expireTime = expiretime;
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

                        // Name, sex and avatar go to the app preferences; the token, company id
                        // and system flag go to the TUI preferences.
                        MySPUtils.saveUserSex(mUser.sex);
                        MySPUtils.saveUserName(mUser.username);
                        MySPUtils.saveUserAvatar(mUser.avatarurl);

                        TUISpUtils.saveUserLoginToken(logintoken);
                        TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                        TUISpUtils.saveUserIsSystem(mUser.issystem);

                        // An empty password argument keeps whatever password the parsed table
                        // supplied.
                        if (!StringUtil.isEmpty(password)) {
                            mUser.password = password;
                        }


                        // Only the first service row supplies the service contact name, short name
                        // and phone.
                        if (serviceManage != null && serviceManage.size() > 0) {
                            mUser.servicename = serviceManage.get(0).servicename;
                            mUser.servicesname = serviceManage.get(0).servicesname;
                            mUser.servicetel = serviceManage.get(0).servicetel;
                        }

                    }

                    // Stamps the login time in milliseconds before the user is stored and set as
                    // the current user bean.
                    AppContext.getInstance().put("time", System.currentTimeMillis());
                    DataUtil.addUser(AppContext.getContext(), mUser);
                    AppContext.getInstance().setUserBean(mUser);


                    /**************************************访问权限列表保存******************************************************/
                    String popedomtable = JsonUtil.getJsonValueByKey(result, "popedomtable");
                    mSharedPreferences = AppContext.getInstance().getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
                    if (!StringUtil.isEmpty(popedomtable)) {
                        mSharedPreferences.edit().putString("qpypopedomtablestr", popedomtable).apply();
                    }

                    String reportpopedomdt = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
                    if (!StringUtil.isEmpty(reportpopedomdt)) {
                        mSharedPreferences.edit().putString("qpyreportpopedomdtstr", reportpopedomdt).apply();
                    }

                    /****************************************************************************************/

                    PreferencesUtils mMessageNumberPreUtil = new PreferencesUtils(AppContext.getContext());
                    // Resets the stored unread-message counter to "0" for the new session.
                    mMessageNumberPreUtil.saveData("message_number_filename", "message_number", "0");

                    // Runs asynchronously; navigation below does not wait for the tag.
                    getInstance().getUserTag(mUser);


                    MobclickAgent.onEvent(AppContext.getContext(), "register", UmengparameterUtils.setParameter());

                    // The user is already persisted at this point, so returning here only skips
                    // navigation.
                    if (ctx == null || ctx.isFinishing()) {
                        MyLogUtils.e("toCheckLogin  activity is null or isFinishing!");
                        return;
                    }

                    if (StringUtil.isEmpty("https://dc.login-service.example/appservice.asmx/")) {
                        Intent intentDes = new Intent(AppContext.getContext(), MainActivity.class);
                        ctx.startActivity(intentDes);
                        ctx.finish();
                    } else {
                        // 判断电话是否为空 判断 神策登录
                        if (!StringUtil.isEmpty(mUser.chaintel)) {
                            SensorsDataAPI.sharedInstance().login(mUser.chaintel);
                        }

                        // appversion 为 "1" 时进入 MainActivity，否则上报安装事件后进入新版主页
                        if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                            Intent intentDes = new Intent(AppContext.getContext(), MainActivity.class);
                            ctx.startActivity(intentDes);
                            ctx.finish();
                        } else {
                            // The tracking parameters use type 3, the typed account and the stored
                            // coordinates; the install event is sent only when parameters were
                            // produced.
                            JSONObject jsonObject = SCparameterUtils.setParameter(AppContext.getContext(), 3,
                                    true, account, latitude, longitude);
                            if (jsonObject != null) {
                                SCparameterUtils.trackAppInstall(3, jsonObject);
                            }


                            enterAppHomepage(ctx);
                        }
                    }

                } catch (Exception e) {
                    // The dialog was already closed at the start of this callback, so only a toast
                    // is needed here.
                    MyToastUtils.toastBottomView(AppContext.getContext(), "请求异常，请稍后重试！");
                }

            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // A failed ERP check only closes the dialog; nothing is stored and no navigation
                // happens.
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller.call(entity, AppContext.getContext());
    }

    public void getNewUserToken(String account, String pwd) {
    }

    /**
     * Builds and stores a user directly from an AppLogin record, without an ERP check. The record
     * id fills both userid and datecenterId, and the stored ERP address is emptied first.
     */
    public void toSaveNewUserInfo(QpyLoginInfoBean userInfo, String toXpartsid) {

        // Clears cached lookups and alliance tables so that nothing from the previous account
        // stays once the new user is stored.
        QPYLoginManager.getInstance().clearCachedData();


        Constant.saveErpServerUrl(AppContext.getContext(), "");

        User user = new User();
        user.code = userInfo.getCode();
        user.password = userInfo.getPwd();
        user.userid = userInfo.getId();
        user.username = userInfo.getUsername();
        user.avatarurl = userInfo.getPortrait();
        user.mobile = userInfo.getMobile();
        user.isERP = userInfo.getIserp();
        user.isPass = userInfo.getIspass();
        user.level = userInfo.getLevel();
        user.isadmin = String.valueOf(userInfo.getIsadmin());
        user.logintoken = userInfo.getLogintoken();
        user.datecenterId = userInfo.getId();
        user.rentid = userInfo.getRentid();
        user.chainid = userInfo.getChainid();
        user.xpartscompanyid = userInfo.getXpartsid();
        user.companyname = userInfo.getCompanyname();
        user.yearauthstate = userInfo.getYearauthstate();
        user.companyregisterstate = userInfo.getCompanyregisterstate();
        user.isexpired = userInfo.getIsexpired();
        user.im_usersig = userInfo.getIm_usersig();
        user.im_accountid = userInfo.getIm_accountid();
        // The target id is applied only when non-empty; otherwise the field keeps the User
        // default.
        if (!TextUtils.isEmpty(toXpartsid)) {
            user.to_xpartsid = toXpartsid;
        }

        // Name and avatar go to the app preferences and the token to the TUI preferences, matching
        // what toCheckLogin saves for ERP users.
        MySPUtils.saveUserName(user.username);
        MySPUtils.saveUserAvatar(user.avatarurl);

        TUISpUtils.saveUserLoginToken(user.logintoken);

        AppContext.getInstance().put("time", System.currentTimeMillis());
        DataUtil.addUser(AppContext.getContext(), user);
        AppContext.getInstance().setUserBean(user);

        PreferencesUtils mMessageNumberPreUtil = new PreferencesUtils(AppContext.getContext());
        mMessageNumberPreUtil.saveData("message_number_filename", "message_number", "0");
        MobclickAgent.onEvent(AppContext.getContext(), "register", UmengparameterUtils.setParameter());
    }

    /**
     * Same mapping as toSaveNewUserInfo but without avatar or target id. When a chain or rent
     * switch is pending, it keeps the current user's identity fields.
     */
    public void toSaveNewUserInfoForLauncher(QpyLoginInfoBean userInfo) {

        QPYLoginManager.getInstance().clearCachedData();

        Constant.saveErpServerUrl(AppContext.getContext(), "");

        User user = new User();

        user.code = userInfo.getCode();
        user.password = userInfo.getPwd();
        user.userid = userInfo.getId();
        user.username = userInfo.getUsername();
        user.mobile = userInfo.getMobile();
        user.isERP = userInfo.getIserp();
        user.isPass = userInfo.getIspass();
        user.level = userInfo.getLevel();
        user.isadmin = String.valueOf(userInfo.getIsadmin());
        user.logintoken = userInfo.getLogintoken();
        user.datecenterId = userInfo.getId();
        user.rentid = userInfo.getRentid();
        user.chainid = userInfo.getChainid();
        user.xpartscompanyid = userInfo.getXpartsid();
        user.companyname = userInfo.getCompanyname();
        user.yearauthstate = userInfo.getYearauthstate();
        user.companyregisterstate = userInfo.getCompanyregisterstate();
        user.isexpired = userInfo.getIsexpired();
        user.im_usersig = userInfo.getIm_usersig();
        user.im_accountid = userInfo.getIm_accountid();

        // The current user must be read before addUser below replaces it; reading it afterwards
        // would return the new record.
        User currentUser = DataUtil.findCurrentUser(AppContext.getContext());
        if (currentUser != null) {
            // 进行了连锁或租户切换时，沿用当前用户的相关信息
            if (MySPUtils.getIsSwitchChainOrRent()) {
                user.userid = currentUser.userid;
                user.rentid = currentUser.rentid;
                user.chainid = currentUser.chainid;
                user.chainname = currentUser.chainname;
                user.xpartscompanyid = currentUser.xpartscompanyid;
                user.datecenterId = currentUser.datecenterId;

                MySPUtils.saveIsSwitchChainOrRent(false);
            }
        }

        // Unlike toSaveNewUserInfo, only the name is saved here, not the avatar.
        MySPUtils.saveUserName(user.username);
        TUISpUtils.saveUserLoginToken(user.logintoken);

        AppContext.getInstance().put("time", System.currentTimeMillis());
        DataUtil.addUser(AppContext.getContext(), user);
        AppContext.getInstance().setUserBean(user);

        PreferencesUtils mMessageNumberPreUtil = new PreferencesUtils(AppContext.getContext());
        mMessageNumberPreUtil.saveData("message_number_filename", "message_number", "0");
        MobclickAgent.onEvent(AppContext.getContext(), "register", UmengparameterUtils.setParameter());
    }

    public void clearCachedData() {
        // Blanks every cached lookup key in AppContext with an empty string instead of removing
        // it. It then deletes all rows of both local alliance tables.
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

        /*登录清空本地联盟相关数据库表的数据*/
        new GongSearchDao(AppContext.getContext()).deleteAll();
        new LianMengDao(AppContext.getContext()).deleteAll();
    }

    /**
     * 获取用户标签
     *
     * @param mUser 用户对象
     */
    public void getUserTag(User mUser) {
        // A user without a code gets no tag request, so any earlier "GetUserTag" value stays in
        // AppContext.
        if (mUser == null) {
            return;
        }
        if (StringUtil.isEmpty(mUser.code)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();

        // The parameters are encrypted before they are serialized into "data", so the request body
        // carries the encrypted form; swapping these steps would send the unencrypted parameters.
        Paramats parms = new Paramats("GetUserTag", mUser.rentid);
        parms.setParameter("rentid", mUser.rentid);
        parms.setParameter("chainid", mUser.chainid);
        parms.setParameter("userid", mUser.userid);
        parms.setParameter("usertoken", mUser.userToken);
        parms.setParameter("code", mUser.code);

        params.put("deviceInfo", Build.SERIAL);
        UrlEncryptionUtil.encryption(parms);
        params.put("data", GsonUtil.converToJson(parms));

        // The request goes to the ERP base address plus "Entrance", with the device serial sent
        // beside the data.
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(AppContext.getContext()) + "Entrance"
                , 1, params);

        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The tag from the response data fields is cached under "GetUserTag".
                    String tag = returnValue.getDataFieldValue("tag");
                    LogFactory.createLog().i("别名" + tag);
                    AppContext.getInstance().put("GetUserTag", tag);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // On failure the cached tag is set to null, so a tag from an earlier user is not
                // kept.
                AppContext.getInstance().put("GetUserTag", null);
            }
        });
        apiCaller.call(entity, AppContext.getContext(), false);
    }

    private static class QPYLoginManagerHolder {
        private static final QPYLoginManager loginManager = new QPYLoginManager();
    }

    /**
     * Loads the home tab list for mUser, and only result code 0 continues; for other codes nothing
     * happens and the current screen stays.
     */
    private void enterAppHomepage(Activity initiatorActivity) {
        HomepageHelper.getMyAppTabInfoList(mUser, (resultCode, message) -> {
            if (resultCode == 0) {
                // Event types 1 and 2 send the login notification when ERP is open, then ask
                // listeners to update personal info and refresh data before navigating.
                if (eventType == 1 || eventType == 2) {
                    boolean isOpenErp = HomepageHelper.isOpenErp(isERPStr);
                    if (isOpenErp) {
                        sendLoginInfoNotifyForIM();
                    }
                    MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 3));
                    MyEventBusUtils.post(new OnRefreshDataEvent(0));
                }

                // Without an initiator, no screen is opened.
                if (initiatorActivity != null) {
                    // When it is already the home screen, another instance is started but nothing
                    // is finished. From any other screen, the initiator and every other tracked
                    // activity except the home screen are finished.
                    if (initiatorActivity instanceof UpdateMainActivity) {
                        initiatorActivity.startActivity(new Intent(AppContext.getContext(), UpdateMainActivity.class));
                    } else {
                        initiatorActivity.startActivity(new Intent(AppContext.getContext(), UpdateMainActivity.class));
                        initiatorActivity.finish();
                        AppContext.getInstance().finishOthersActivity(UpdateMainActivity.class);
                        FinishSelectActivity.getInstance().finishOthersActivity(UpdateMainActivity.class);
                    }
                }
            }
        });
    }

    private void sendLoginInfoNotifyForIM() {
        // Requires loginAuthInfoBean from the caller; without it, nothing is sent.
        if (loginAuthInfoBean == null) {
            MyLogUtils.e("sendLoginInfoNotifyForIM() Send failure ! loginAuthInfoBean is null .");
            return;
        }
        // The rent id is given both to the Paramats constructor and as a parameter; the test flag
        // comes from ApiRequestUtils.
        Paramats params = new Paramats("UserAction.SendLoginInform", loginAuthInfoBean.getRentId());
        params.setParameter("rentId", loginAuthInfoBean.getRentId());
        params.setParameter("chainId", loginAuthInfoBean.getChainId());
        params.setParameter("mobile", loginAuthInfoBean.getMobile());
        params.setParameter("applicantusername", loginAuthInfoBean.getApplicantusername());
        params.setParameter("loginway", loginAuthInfoBean.getLoginway());
        params.setParameter("loginterminal", loginAuthInfoBean.getLoginterminal());
        params.setParameter("ipAdrr", loginAuthInfoBean.getIpAdrr());
        params.setParameter("type", loginAuthInfoBean.getType());
        params.setParameter("istest", ApiRequestUtils.getIsTestValue());

        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                MyLogUtils.d("sendLoginInfoNotifyForIM() Send successful !");
                // Clearing the bean after a successful send prevents a later home-page entry from
                // sending the same notification twice.
                QPYLoginManager.getInstance().setLoginAuthInfoBean(null);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                MyLogUtils.e("sendLoginInfoNotifyForIM() Send failure ! Error msg : " + result);
            }
        });

        // Sent to the stored ERP base address, so it depends on the address saved during login.
        apiCaller2.entrace(Constant.getErpUrl(AppContext.getContext()), params, AppContext.getContext(), false);
    }

}
