/*
 * Lets a logged-in user join an enterprise with an invitation code or custom account, then logs
 * the user in again so the new enterprise takes effect. The confirm button sends the code to the
 * join endpoint; on success, toAutomaticLoginAgain calls the app login with the current user's
 * code and password and hands the first returned key record to setLoginInfoCacheAndInitLogin. If
 * that record names a web service, login2 runs a second login against that ERP server, rebuilds
 * mUser, saves it to preferences and the user store, reads one WMS parameter and then opens the
 * homepage; otherwise the record is saved directly and the homepage opens. The private fields
 * carry values from the first login into the second login's callback, so the two requests must run
 * in that order.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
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
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.mycenter.BindPhoneNumActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.synetec.handscannerupdate.statistics.PeiSongFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen with two entry rows; only the invitation-code row leads to a request, while the scan row
 * shows a toast.
 */
public class QPYJoinEnterpriseActivity extends BaseActivity {

    private String typeName;

    /**
     * Preference file "qpypopedomtable", opened in initView and written by login2 with the
     * permission tables returned at login.
     */
    SharedPreferences mSharedPreferences;
    @BindView(R.id.llJoinYQMLayout)
    LinearLayout llJoinYQMLayout;
    @BindView(R.id.llJoinSaomaLayout)
    LinearLayout llJoinSaomaLayout;
    /**
     * The fields from here to logintoken are filled in setLoginInfoCacheAndInitLogin and copied
     * onto the rebuilt User in login2's success callback.
     */
    private int companyregisterstate;
    private int yearauthstate;
    private String companyname;
    private String levelStr = "";
    private String datecenterIdStr;
    //是否是ERP
    private String isERPStr="0";
    private String isPass = "";
    // 是否是管理员
    private String isadmin="0";
    private String mobile="";
    private String savePassword;
    /**
     * Service contact rows from the first login; login2 reads only the first entry.
     */
    ArrayList<ServiceManageBean> serviceManage;
    /**
     * Used by the WMS parameter callback to store "appPageHomeIsIM".
     */
    private SharedPreferencesHelper sp;
    private String logintoken = "";

    /**
     * Starts this screen for a result with request code 135, passing the type name under
     * "enterp_type_name".
     */
    public static void openActivity(Activity activity, String typeName){
        Intent intent = new Intent();
        intent.putExtra("enterp_type_name",typeName);
        MyAppUtils.startActivityIntentWithDataForResult(activity,QPYJoinEnterpriseActivity.class,intent,135);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isBarDarkFont, boolean isFullScreen, View contentView) {
        // Ignores the arguments and always asks the base class for a dark status-bar font and
        // full-screen layout with no content view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_join_enterprise);
        ButterKnife.bind(this);
        initView();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.user_join_enterprise), "", null);
        // Must be opened before any login response arrives, because login2's callback writes to it
        // without a null check.
        mSharedPreferences = getSharedPreferences("qpypopedomtable",
                Activity.MODE_PRIVATE);

        sp = new SharedPreferencesHelper(this);
    }

    private void initViewListener() {
        llJoinYQMLayout.setOnClickListener(view -> {
            showYQMJoinDialog(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llJoinSaomaLayout.setOnClickListener(view -> {
            // The scan option sends no request; it only shows a toast.
            toastBottomView("敬请期待！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    //输入自定义账号/邀请码
    public void showYQMJoinDialog(Activity activity) {
        // A new dialog is built on each tap, so its views and listeners belong to that dialog
        // alone.
        final Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_input_yaoqingma);

        MyClearEditText etInputYaoqingmaInput = dialog.findViewById(R.id.etInputYaoqingma);
        TextView tvCancelBtn = dialog.findViewById(R.id.tvCancelBtn);
        TextView tvConfirmBtn = dialog.findViewById(R.id.tvConfirmBtn);

        tvConfirmBtn.setOnClickListener(v -> {
            String editTextInput = MyTextUtils.getEditText(etInputYaoqingmaInput);
            // Empty input only shows a toast and leaves the dialog open; commitData runs only for
            // non-empty text.
            if (TextUtils.isEmpty(editTextInput)) {
                ToastUtil.showToast(AppContext.getContext(), "邀请码不能为空！");
            } else {
                commitData(dialog, editTextInput);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvCancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Not cancelable, so back or outside taps do not close it; only the two buttons do.
        dialog.setCancelable(false);
        MyDialogUtils.setDialogStyle(dialog, Gravity.CENTER, 0.90, false, -1);
        dialog.show();
    }

    private void commitData(Dialog dialog, String editTextInput) {

        // This loading dialog is closed in both callbacks below.
        DialogUtil.showLoadingDialog(mActivity, true);

        Paramats paramats = new Paramats("UserCenterAction.JoinCompanyByRecommend");
        paramats.setParameter("code", editTextInput);
        paramats.setParameter("userid", mUser.userid);

        // On failure only the loading dialog closes, so the input dialog stays open and the user
        // can correct the code and retry; on success it is dismissed before the re-login starts.
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String returnParam) {
                super.onResponseSuccess(returnParam);
                DialogUtil.cancleLoadingDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                toastBottomView("加入企业成功");
                //加入企业之后，自动重新走一遍登录流程
                toAutomaticLoginAgain();
            }

            @Override
            public void onResponseFailed(String returnParam) {
                super.onResponseFailed(returnParam);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, mActivity, false);
    }


    /**
     * 切换用户/企业后，重新登录
     */
    private void toAutomaticLoginAgain() {
        // The re-login reuses the code and password already held in mUser.
        showLoadDialog("加载中...");

        Paramats paramats = new Paramats("XtUserAction.AppLogin");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", mUser.password);

        // Wi-Fi name and MAC are read from the map returned by CommonUtil.geWifi and sent with the
        // login.
        Map<String, Object> map = CommonUtil.geWifi(mActivity);//调用wifi信息
        String mac = StringUtil.getMapValue(map, "mac");
        String wifiming = StringUtil.getMapValue(map, "wifiming");
        // Android reports "<unknown ssid>" when the network name is not available; that
        // placeholder is sent as an empty string.
        if (StringUtil.isSame(wifiming, "<unknown ssid>")) {//此情况不做保存
            wifiming = "";
        }
        paramats.setParameter("wifi", wifiming);
        paramats.setParameter("mac", mac);

        paramats.setParameter("longitude", MySPUtils.getLongitudeWhenLogin());
        paramats.setParameter("latitude", MySPUtils.getLatitudeWhenLogin());
        paramats.setParameter("model", android.os.Build.MODEL);
        paramats.setParameter("os", android.os.Build.VERSION.RELEASE);//存手机系统版本号
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("network", CommonUtil.getNetworkState(this));//存网络类型
        paramats.setParameter("isSendInform", 1);
        paramats.setParameter("isnewlogin", 1);

        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String returnParam) {
                super.onResponseSuccess(returnParam);

                try {
                    ReturnValue person = GsonUtil.getPerson(returnParam, ReturnValue.class);

                    // A null parse result does nothing here; only a non-null result moves on to
                    // caching and the second login.
                    if (person != null) {// 请求成功

                        setLoginInfoCacheAndInitLogin(person);

                    }
                } catch (Exception e) {
                    // Any exception while parsing or caching closes the loading dialog and shows a
                    // generic error toast.
                    dismissLoadDialog();
                    showToastLong(getString(com.mj_library.R.string.request_error_simple_tips));
                    HttpHelper.showLogByTryCatch(e, "toAutomaticLoginAgain onResponseSuccess()");
                }
            }

            @Override
            public void onResponseFailed(String returnParam) {
                // Failure bodies are parsed as well, because the server's State code decides where
                // the user goes next.
                ReturnValue person = GsonUtil.getPerson(returnParam, ReturnValue.class);

                if (person != null) {
                    // State -100 reloads the saved user from preferences under "USER_KEY" and
                    // routes by "ispass": "2" opens HjRegisterActivity with authentication 2 and
                    // the company id and name; any other value opens MainNullRenChanActivity with
                    // the user's code.
                    if (person.State == -100) {
                        mUser = GsonUtil.getPerson(PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY"), User.class);
                        String companyid = person.getDataFieldValue("companyid");
                        String companyname = person.getDataFieldValue("companyname");
                        Intent intent;

                        String ispass = StringUtil.parseEmpty(person.getDataFieldValue("ispass"));
                        if (StringUtil.isSame(ispass, "2")) {
                            intent = new Intent(mActivity, HjRegisterActivity.class);

                            intent.putExtra("companyid", companyid);
                            intent.putExtra("companyname", companyname);
                            intent.putExtra("authentication", 2);
                        } else {
                            intent = new Intent(mActivity, MainNullRenChanActivity.class);
                            intent.putExtra("linkNums", mUser.code);
                            intent.putExtra("companyid", companyid);
                            intent.putExtra("companyname", companyname);
                        }
                        startActivity(intent);
                    } else if (person.State == 2) {
                        String staffid = person.getDataFieldValue("userKey");
                        BindPhoneNumActivity.openActivity(mActivity, staffid);
                    } else {
                        showToast(person.Message);
                    }
                } else {
                    showToast(getString(R.string.server_error));
                }
                // Runs after every branch, so the loading dialog closes whatever the outcome.
                dismissLoadDialog();
            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, mActivity, false);
    }


    /**
     * Does nothing when the "key" list is null or empty; otherwise only the first record is used.
     */
    private void setLoginInfoCacheAndInitLogin(ReturnValue returnValue) {
        List<QpyLoginInfoBean> listKey = returnValue.getPersons("key", QpyLoginInfoBean.class);
        if (listKey != null && listKey.size() > 0) {

            QpyLoginInfoBean qpyLoginInfoBean = listKey.get(0);
            isadmin = String.valueOf(qpyLoginInfoBean.getIsadmin());
            logintoken = qpyLoginInfoBean.getLogintoken();
            datecenterIdStr = qpyLoginInfoBean.getId();
            String rentid = qpyLoginInfoBean.getRentid();
            // The chain id is parsed as a double and then cut to an int, so "12.0" becomes 12.
            int chainid = (int) StringUtil.parseDouble(qpyLoginInfoBean.getChainid());
            String webservice = qpyLoginInfoBean.getWebservice();
            mobile = qpyLoginInfoBean.getMobile();
            savePassword = qpyLoginInfoBean.getPwd();
            String saveAccount = qpyLoginInfoBean.getCode();
            companyname = qpyLoginInfoBean.getCompanyname();
            yearauthstate = qpyLoginInfoBean.getYearauthstate();
            companyregisterstate = qpyLoginInfoBean.getCompanyregisterstate();

            MySPUtils.saveJavaBaseUrl(qpyLoginInfoBean.getJavaserviceurl());
            //是否过期 0未过期，1过期
            MySPUtils.saveIsExpiredOfErp(qpyLoginInfoBean.getIsexpired() == 1);


            // These top-level fields are also set on the bean, so toSaveNewUserInfo in the non-ERP
            // branch receives them.
            isERPStr = returnValue.getDataFieldValue("isERP");
            isPass = returnValue.getDataFieldValue("isPass");

            levelStr = returnValue.getDataFieldValue("level");
            String im_usersig = returnValue.getDataFieldValue("im_usersig");
            String im_accountid = returnValue.getDataFieldValue("im_accountid");
            qpyLoginInfoBean.setIm_usersig(im_usersig);
            qpyLoginInfoBean.setIm_accountid(im_accountid);
            qpyLoginInfoBean.setIserp(isERPStr);
            qpyLoginInfoBean.setIspass(isPass);
            qpyLoginInfoBean.setLevel(levelStr);

            // A blank web service value, including one of only spaces, takes the direct homepage
            // path.
            if (StringUtils.isNotBlank(webservice)) {
                // The ERP URL must be saved before login2, because login2 builds its request URL
                // from Constant.getErpUrl.
                Constant.saveErpServerUrl(mActivity, webservice);
                serviceManage = returnValue.getPersons("Service", ServiceManageBean.class);
                login2(rentid, chainid, saveAccount, savePassword);
            } else {
                QPYLoginManager.getInstance().toSaveNewUserInfo(qpyLoginInfoBean, "");
                dismissLoadDialog();
                enterAppHomepage();
            }
        }
    }


    private void login2(final String rentId, final int chainId, final String userName, final String password) {
        final Map<String, Object> params = new HashMap<>();
        // rentId is parsed through a double and cast, so "305" or "305.0" becomes 305.
        params.put("rentId", (int) StringUtil.parseDouble(rentId));
        params.put("chainid", chainId);
        params.put("userName", userName);
        params.put("password", password);
        params.put("deviceInfo", Build.SERIAL);// 获取设备序列号
        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogFactory.createLog().i(logParams);
        RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, params);

        ApiCaller3 apiCaller3 = new ApiCaller3(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String returnParam) {
                super.onResponseSuccess(returnParam);
                dismissLoadDialog();
                // Old cached data is cleared before the new user is parsed from the response.
                QPYLoginManager.getInstance().clearCachedData();
                try {
                    String table = JsonUtil.getJsonValueByKey(returnParam,
                            "table");
                    String expireTime = JsonUtil.getJsonValueByKey(returnParam,
                            "expireTime");

                    Gson gson = new Gson();
                    // mUser is replaced by the "table" object; the fields below copy in values
                    // saved from the first login.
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
                        mUser.companyname = companyname;
                        mUser.yearauthstate = yearauthstate;
                        mUser.companyregisterstate = companyregisterstate;

                        SharedPreferencesHelper sp = new SharedPreferencesHelper(
                                mActivity);
                        sp.putString("expenseUserId", mUser.userid);

                        sp = new SharedPreferencesHelper(mActivity);
                        sp.putString("expenseChainId", mUser.chainid);

                        MySPUtils.saveUserSex(mUser.sex);
                        MySPUtils.saveUserName(mUser.username);
                        MySPUtils.saveUserAvatar(mUser.avatarurl);
                        TUISpUtils.saveUserLoginToken(logintoken);
                        TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                        TUISpUtils.saveUserIsSystem(mUser.issystem);

                        // The password from the first login replaces the parsed one only when it
                        // is not empty.
                        if (!StringUtil.isEmpty(password))
                            mUser.password = password;

                        // Service name, short name and phone come from the first service row when
                        // the list has any rows.
                        if (serviceManage != null && serviceManage.size() > 0) {
                            mUser.servicename = serviceManage.get(0).servicename;
                            mUser.servicesname = serviceManage.get(0).servicesname;
                            mUser.servicetel = serviceManage.get(0).servicetel;
                        }
                    }

                    // Stores the current time in milliseconds under "time" in the app context.
                    AppContext.getInstance().put("time",
                            System.currentTimeMillis());

                    // 保存用户信息
                    DataUtil.addUser(getApplicationContext(), mUser);
                    AppContext.getInstance().setUserBean(mUser);

                    String popedomtablevalue = JsonUtil.getJsonValueByKey(
                            returnParam, "popedomtable");
                    // Each permission string is written only when present, so an empty value
                    // leaves the previously saved one in place.
                    if (!StringUtil.isEmpty(popedomtablevalue)) {
                        mSharedPreferences.edit()
                                .putString("qpypopedomtablestr", popedomtablevalue)
                                .apply();
                    }

                    String reportpopedomdtStr = JsonUtil.getJsonValueByKey(
                            returnParam, "reportpopedomdt");
                    if (!StringUtil.isEmpty(reportpopedomdtStr)) {
                        mSharedPreferences.edit()
                                .putString("qpyreportpopedomdtstr",
                                        reportpopedomdtStr).apply();
                    }

                    //切换账号清除消息缓存
                    new PreferencesUtils(mActivity).saveData("message_number_filename", "message_number", "0");

                    getUserTag();

                    if (StringUtil.isEmpty("https://dc.example/appservice.asmx/")) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A user whose appversion is "1" goes straight to MainActivity; otherwise
                        // the WMS parameter is fetched first and the homepage opens in its
                        // callback.
                        if (mUser != null
                                && StringUtil.isSame("1", mUser.appversion)) {
                            Intent intent = new Intent(mActivity,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //获取wms配置的页面
                            getTaskActionGetWmsUserParametersByIds(() -> enterAppHomepage());
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the steps above only shows a retry toast and logs it; no
                    // screen is opened.
                    showToast(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                    HttpHelper.showLogByTryCatch(e, "login2 onResponseSuccess()");
                }
            }

            @Override
            public void onResponseFailed(String returnParam) {
                super.onResponseFailed(returnParam);
                dismissLoadDialog();
                // The loading dialog is closed and the error is logged, with no toast for the
                // user.
                MyLogUtils.e("加入企业后 自动登录报错，errorMsg：" + returnParam);
            }
        });
        apiCaller3.call(requestEntity, this);

    }

    /**
     * Asks the ERP server, scoped by the new user's rentid, for the "appPageHomeIsIM" setting,
     * then runs the given callback when the request ends.
     */
    protected void getTaskActionGetWmsUserParametersByIds(PeiSongFragment.IGetSucessInface iGetSucessInface) {
        showLoadDialog();
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        paramats.setParameter("parameters", "appPageHomeIsIM");

        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(mActivity, iGetSucessInface)).entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }


    /**
     * Stores the result in sp and calls the continuation on both success and failure, so
     * navigation goes on even when the setting cannot be read.
     */
    private class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        PeiSongFragment.IGetSucessInface iGetSucessInface;

        public GetTaskActionGetWmsUserParametersByIds(Context context, PeiSongFragment.IGetSucessInface iGetSucessInface) {
            super(context);
            this.iGetSucessInface = iGetSucessInface;
        }

        @Override
        public void onResponseSuccess(String returnParam) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(returnParam, ReturnValue.class);

            if (person != null) {
                List<Map<String, Object>> dt = person.getDataTableFieldValue("dt");

                // A missing or empty "dt" table stores "0".
                if (dt == null || dt.size() == 0) {
                    sp.putString("appPageHomeIsIM", "0");
                } else {
                    // Each row whose "id" equals "appPageHomeIsIM" overwrites the stored value, so
                    // the last match wins; for rows [{id:"x"},{id:"appPageHomeIsIM",value:1}] the
                    // stored value is "1", and a null value is stored as "".
                    for (int i = 0; i < dt.size(); i++) {
                        Object menu5 = dt.get(i).get("id");
                        String menu = (menu5 != null) ? dt.get(i).get("id").toString() : "";
                        if (StringUtil.isSame(menu, "appPageHomeIsIM")) {
                            sp.putString("appPageHomeIsIM", dt.get(i).get("value") != null ? dt.get(i).get("value").toString() : "");
                        }
                    }
                }
            } else {
                // A response that cannot be parsed also stores "0".
                sp.putString("appPageHomeIsIM", "0");
            }
            if (iGetSucessInface != null)
                iGetSucessInface.sucess();
        }

        @Override
        public void onResponseFailed(String returnParam) {
            dismissLoadDialog();
            sp.putString("appPageHomeIsIM", "0");
            if (iGetSucessInface != null)
                iGetSucessInface.sucess();
        }
    }

    /**
     * Loads the app tab list for mUser and navigates only when the returned state is 0; any other
     * state leaves the user on this screen.
     */
    private void enterAppHomepage() {
        HomepageHelper.getMyAppTabInfoList(mUser, (state, serviceManageList) -> {
            if (state == 0) {

                // Posts the personal-info update event, opens UpdateMainActivity, and finishes
                // this screen and every other tracked activity except UpdateMainActivity.
                MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 2));
                startActivity(new Intent(mActivity, UpdateMainActivity.class));
                finish();
                AppContext.getInstance().finishOthersActivity(UpdateMainActivity.class);
                FinishSelectActivity.getInstance().finishOthersActivity(UpdateMainActivity.class);
            }
        });
    }
}
