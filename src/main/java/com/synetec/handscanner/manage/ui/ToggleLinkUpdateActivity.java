/*
 * Lets a logged-in user switch either the chain (tag 1) or the company (any other tag) by listing
 * the choices from the server and then logging in again against the chosen one. onCreate reads the
 * tag, and initView picks which list is shown and which fetch runs. Chains fill a plain ListView,
 * while companies fill a paged pull-to-refresh XListView; both share one backing list and one
 * adapter. Tapping an item starts a chain of HTTP calls whose callbacks keep login fields in
 * activity fields, rebuild and store the current user, post bus events and then open the home
 * screen. The fields filled by the company login reply must be set before login2's callback copies
 * them into the new user.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.helper.event.OnCutShardsInFoEvent;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ToggleLinkUpdateAdapter;
import com.synetec.handscanner.model.ChainList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjRegisterActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.ui.MainNullRenChanActivity;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.synetec.handscannerupdate.statistics.PeiSongFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity is its own click, item-click and XListView refresh/load-more listener, so one
 * onItemClick serves both lists and tells them apart by the parent view.
 */
public class ToggleLinkUpdateActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private ListView lv;
    /**
     * 1-based page index sent with the company request. onRefresh resets it and onLoadMore raises
     * it, and page == 1 decides whether a reply replaces or appends rows.
     */
    private int page = 1;
    /**
     * Shared backing list for the single adapter. It holds ChainList rows from whichever request
     * ran, and only one of the two views is visible at a time.
     */
    private final List<Object> mList = new ArrayList<>();
    private ToggleLinkUpdateAdapter toggleLinkUpdateAdapter;
    /**
     * Mode flag from the "tag" extra: 1 selects chain switching, and any other value selects
     * company switching.
     */
    private int tag;
    private XListView xLv;
    private SharedPreferencesHelper sp;
    /**
     * Location read the first time the permission callback runs. It stays null if none was
     * available, and then loginCompany sends no coordinates.
     */
    private Location locationData;
    /**
     * This field and the next five are filled by LoginHttpListenerCompany from the company login
     * reply. LoginHttpListener2 later copies them onto the rebuilt User.
     */
    String isadmin = "0";
    String logintoken = "";
    String mobile = "";
    String isERPStr = "0";
    String levelStr = "";
    String isPass = "";
    private String companyname;
    private int yearauthstate;
    private int companyregisterstate;
    String datecenterIdStr;
    /**
     * "Service" rows from the company login reply. Only the first row's service name and phone
     * fields are copied onto the user.
     */
    ArrayList<ServiceManageBean> serviceManage;
    /**
     * Password value returned by the company login reply. login2 sends it as the password, and it
     * replaces the user's stored password when not empty.
     */
    String savePassword;
    /**
     * Private preferences file where LoginHttpListener2 stores the permission tables from the
     * second login reply.
     */
    SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_link_update);
        // Defaults to 1, so an intent without the extra opens chain switching.
        tag = getIntent().getIntExtra("tag", 1);
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE); // 保存菜单(手机菜单权限)信息

        initView();

    }

    public void initView() {
        // Helper later used to store the "appPageHomeIsIM" parameter.
        sp = new SharedPreferencesHelper(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.lv);
        xLv = (XListView) findViewById(R.id.xLv);

        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // The same adapter is bound to both views. onItemClick subtracts one from positions
        // reported by xLv but not from positions reported by lv.
        toggleLinkUpdateAdapter = new ToggleLinkUpdateAdapter(mActivity, mList);
        lv.setAdapter(toggleLinkUpdateAdapter);
        xLv.setAdapter(toggleLinkUpdateAdapter);

        lv.setOnItemClickListener(this);
        xLv.setOnItemClickListener(this);

        // Chain mode shows the plain list and loads it once with no paging. Company mode shows the
        // pull-to-refresh list and loads page 1.
        if (tag == 1) {
            ((TextView) findViewById(R.id.title)).setText("切换连锁");
            GetUserChains();
            xLv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.title)).setText("切换公司");
            getCompanyActionGetMyCompanys();
            xLv.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }

        // 默认先获取一次定位
        int[] num = {0};
        // The one-element array is a mutable counter that the lambda can change, because a lambda
        // may only capture effectively final locals. Counting means the location is read on the
        // first callback only, even if the callback runs again.
        PermissionManger.checkPermission(mActivity, "", new String[]
                        {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                s ->
                {
                    num[0]++;
                    if (num[0] == 1)
                    {
                        locationData = LocationUtils.getLocationData(mActivity);
                        if (locationData != null)
                        {
                            // Coordinates are kept as strings for the login records. Nothing is
                            // saved when no location came back.
                            MySPUtils.saveLatitudeWhenLogin(String.valueOf(locationData.getLatitude()));
                            MySPUtils.saveLongitudeWhenLogin(String.valueOf(locationData.getLongitude()));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        // The tracking call runs after the switch for every click, including the back button that
        // finishes the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops only the pull-to-refresh indicator. The load-more footer is stopped inside the company
     * list callbacks.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear mList before adding the new rows.
        page = 1;
        getCompanyActionGetMyCompanys();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so getCompanyActionGetMyCompanys asks for the following page
        // and the callback appends to mList.
        page++;
        getCompanyActionGetMyCompanys();
        onLoad();
    }


    /**
     * Requires a logged-in user, or it only shows a toast. It sends ChainAction.GetUserChains with
     * the current rent, chain and user ids and the token to the ERP URL, and GetUserChainsListener
     * replaces the list with the reply.
     */
    protected void GetUserChains() {
        if (mUser == null) {
            showToast(getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("ChainAction.GetUserChains",mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetUserChainsListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Requires a logged-in user. It sends CompanyAction.GetMyCompanys with the current rent id,
     * data-center user id and company id, and the company id goes in both companyId and
     * noXpartsId.
     */
    protected void getCompanyActionGetMyCompanys() {
        if (mUser == null) {
            showToast(getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("CompanyAction.GetMyCompanys",mUser.rentid);
        paramats.setParameter("noRentId", mUser.rentid);
        paramats.setParameter("dcUserId", mUser.datecenterId);
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        paramats.setParameter("noXpartsId",mUser.xpartscompanyid);

        Pager pager;
        pager = new Pager();
        pager.PageIndex = page;
        // With 1000 rows per page a single page usually holds every company, and any later page is
        // appended.
        pager.PageSize = 1000;
        paramats.Pager = pager;
        new ApiCaller2(new GetCompanyActionGetMyCompanys(this)).entrace("https://dc.example/appservice.asmx/", paramats, this, false, false);
    }

    /**
     * 获取公司列表
     */
    private class GetCompanyActionGetMyCompanys extends DefaultHttpCallback{

        public GetCompanyActionGetMyCompanys(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // A null parse leaves chainList null, which skips the de-duplication and falls through
            // to the empty-result branch.
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ChainList> chainList = retValue != null ? retValue.getPersons("dt", ChainList.class) : null;
            // 去重
            List<ChainList> tmpList = new ArrayList<>();
            // This loop runs at most once and only seeds tmpList with the first row.
            for (int i = 0; chainList != null && i < chainList.size(); i++) {
                if (!chainList.isEmpty()) {
                    tmpList.add(chainList.get(0));
                    break;
                }
            }
            // Keeps the first row with each positive qpyrentid. Ids that do not parse to a
            // positive number never match, so they are all kept. Example ids
            // ["5","5","0","7","0"]: tmp starts [5], i=1 matches 5 and is dropped, and "0", "7"
            // and "0" are added, giving [5,0,7,0].
            for (int i = 0; chainList != null && i < chainList.size(); i++) {
                boolean isContain = true;
                for (int j = 0; isContain && j < tmpList.size(); j++) {
                    if (MyIntegerUtils.parseDouble(chainList.get(i).qpyrentid) > 0 && StringUtil.isSame(chainList.get(i).qpyrentid, tmpList.get(j).qpyrentid)) {
                        isContain = false;
                    }
                }
                // i == 0 is skipped because the first row was already seeded.
                if (i != 0 && isContain) { // 当没有出现过相同连锁id时
                    tmpList.add(chainList.get(i));
                }
            }
            // The list is rewritten in place, so the code below works on the same reference with
            // the de-duplicated rows.
            if (chainList != null) {
                chainList.clear(); // 清除原集合
                chainList.addAll(tmpList); // 补充新的集合
            }

            onLoad();
            if (chainList != null && chainList.size() > 0) {
                for (int i = 0; i < chainList.size(); i++) {
                    // Copies rentname into name for each company row.
                    chainList.get(i).name = chainList.get(i).rentname;
                }
                // Page 1 replaces earlier rows, and later pages append.
                if (page == 1) {
                    mList.clear();
                }
                // Passes the count of new rows. The empty-first-page path and the failure path
                // pass -1 instead.
                xLv.setResult(chainList.size());
                xLv.stopLoadMore();
                mList.addAll(chainList);
                toggleLinkUpdateAdapter.notifyDataSetChanged();
            } else if (page == 1) {
                mList.clear();
                toggleLinkUpdateAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
                xLv.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
            onLoad();
            // A failed later page keeps the rows already loaded. Only a failed first page empties
            // the list.
            if (page == 1) {
                mList.clear();
                toggleLinkUpdateAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    private class GetUserChainsListener extends DefaultHttpCallback {

        public GetUserChainsListener(Context context) {
            super(context);
        }

        /**
         * Chain results always replace the whole list, read from the "table" data. There is no
         * paging in chain mode.
         */
        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            mList.clear();
            if (returnValue != null) {
                List<ChainList> list = returnValue.getPersons("table", ChainList.class);
                if (list != null) {
                    mList.addAll(list);
                }
            }
            toggleLinkUpdateAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed chain request shows the server tip and leaves the list empty.
            HttpHelper.setHttpResponseFailedBottomTips(result);
            mList.clear();
            toggleLinkUpdateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Both branches decrypt the stored password so the login methods can encrypt it again when
        // they send it. lv leads to the chain login and xLv to the company login.
        if (parent == lv) {
            ChainList cList = (ChainList) mList.get(position);
            String loginPass = StringUtil.decrypt(mUser.password);
            ToggleLinkUpdateActivity.this.login(loginPass, cList);

        } else if (parent == xLv) {
            // Positions from xLv are one higher than the mList index, hence position - 1.
            ChainList chainList = (ChainList) mList.get(position - 1);
            String username = mUser.code;
            String loginPass = StringUtil.decrypt(mUser.password);
            loginCompany(username, loginPass, chainList);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 重新登录DC
     */
    private void login(final String pass, ChainList chainList) {
        if (StringUtil.isEmpty(pass)) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
        }
        // The dialog stays up until LoginHttpListener dismisses it.
        showLoadDialog("正在切换连锁，请稍后！");
        // Sends GetShardsInFo with the user code and encrypted password. LoginHttpListener gets
        // the chosen chain row so it can rewrite the user's chain fields.
        Paramats paramats = new Paramats("GetShardsInFo");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", StringUtil.encrypt(pass));
        new ApiCaller2(new LoginHttpListener(this, chainList)).entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }

    private void loginCompany(String username, String loginPass, ChainList chainList) {
        showLoadDialog("正在切换公司，请稍后！");
        // XtUserAction.AppLogin targets the tapped company through to_xpartsid and sends the
        // credentials with device and network details.
        Paramats paramats = new Paramats("XtUserAction.AppLogin");

        paramats.setParameter("to_xpartsid", chainList.companyid);
        paramats.setParameter("code", username);
        paramats.setParameter("pwd", StringUtil.encrypt(loginPass));
        String wifi = "";
        String mac = "";
        String wifiming = "";
        Map<String, Object> map = CommonUtil.geWifi(mActivity);
        mac = StringUtil.getMapValue(map, "mac");
        wifiming = StringUtil.getMapValue(map, "wifiming");
        // Android reports "<unknown ssid>" when the Wi-Fi name cannot be read, and that
        // placeholder is sent as an empty string.
        wifi=StringUtil.isSame(wifiming,"<unknown ssid>")?"":wifiming;
        paramats.setParameter("wifi", wifi);
        paramats.setParameter("mac", mac);
        // Coordinates are only added when initView obtained a location.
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

        new ApiCaller2(new LoginHttpListenerCompany(this, chainList)).entrace("https://dc.example/appservice.asmx/", paramats, mActivity,
                false);
    }

    /**
     * 登录
     */
    private class LoginHttpListenerCompany extends DefaultHttpCallback {

        /**
         * The tapped company row, kept so its companyid can be used after the reply arrives.
         */
        ChainList chainList;

        public LoginHttpListenerCompany(Context context, ChainList chainList) {
            super(context);
            this.chainList = chainList;
        }

        /**
         * Reads the first "key" row. A non-blank webservice saves that ERP URL, keeps the service
         * rows and runs the second login in login2. A blank one saves the user through
         * QPYLoginManager and goes straight to the home screen.
         */
        @Override
        public void onResponseSuccess(String result) {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<QpyLoginInfoBean> qpyLoginInfoList = returnValue.getPersons("key", QpyLoginInfoBean.class);
                    if (qpyLoginInfoList != null && qpyLoginInfoList.size() > 0) {
                        QpyLoginInfoBean loginInfoBean = qpyLoginInfoList.get(0);
                        isadmin = String.valueOf(loginInfoBean.getIsadmin());
                        logintoken = loginInfoBean.getLogintoken();
                        datecenterIdStr = loginInfoBean.getId();
                        String rentId = loginInfoBean.getRentid();
                        // The chain id is parsed as a double and cast, so "12.0" becomes 12.
                        int chainId = (int) StringUtil.parseDouble(loginInfoBean.getChainid());
                        String webservice = loginInfoBean.getWebservice(); // 用于判断重新登录
                        mobile = loginInfoBean.getMobile();
                        loginInfoBean.getCode();
                        savePassword = loginInfoBean.getPwd();
                        companyname = loginInfoBean.getCompanyname();
                        yearauthstate = loginInfoBean.getYearauthstate();
                        companyregisterstate = loginInfoBean.getCompanyregisterstate();

                        MySPUtils.saveJavaBaseUrl(loginInfoBean.getJavaserviceurl());
                        MySPUtils.saveIsExpiredOfErp(loginInfoBean.getIsexpired() == 1);

                        // These values come from top-level data fields rather than the key row.
                        // They are written back onto the bean below so the saved user carries
                        // them.
                        isERPStr = returnValue.getDataFieldValue("isERP"); // 是否开通ERP
                        isPass = returnValue.getDataFieldValue("isPass"); // 用户审核状态
                        levelStr = returnValue.getDataFieldValue("level"); // 会员等级
                        String imUserSig = returnValue.getDataFieldValue("im_usersig");
                        String imAccountId = returnValue.getDataFieldValue("im_accountid");

                        loginInfoBean.setIm_usersig(imUserSig);
                        loginInfoBean.setIm_accountid(imAccountId);
                        loginInfoBean.setIserp(isERPStr);
                        loginInfoBean.setIspass(isPass);
                        loginInfoBean.setLevel(levelStr);

                        // The ERP URL must be saved before login2, which builds its request URL
                        // from Constant.getErpUrl.
                        if (StringUtils.isNotBlank(webservice)) {
                            Constant.saveErpServerUrl(AppContext.getContext(), webservice);
                            serviceManage = returnValue.getPersons("Service", ServiceManageBean.class);

                            login2(rentId, chainId, chainList);
                        } else {
                            QPYLoginManager.getInstance().toSaveNewUserInfo(loginInfoBean, chainList.companyid);
                            enterAppHomepage(mActivity);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or field error shows the retry toast. The finally block also dismisses
                // the dialog, so it closes on every path.
                dismissLoadDialog();
                MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "loginCompany() onResponseSuccess() ");
            } finally {
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // State -100 reloads the stored user and opens a registration screen.
            // HjRegisterActivity is opened when ispass is "2", otherwise MainNullRenChanActivity,
            // and both get the company id and name from the reply. Any other state shows the
            // server message, and an unparseable reply shows the generic server error.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                if (mReturnValue.State == -100) {
                    // mUser is reloaded from the "USER_KEY" preference so its code can be passed
                    // as linkNums.
                    mUser = GsonUtil.getPerson(PreferencesUtils.getData(mActivity, "USER_KEY", "USER_KEY"), User.class);

                    String companyidStr = mReturnValue.getDataFieldValue("companyid");
                    String companynameStr = mReturnValue.getDataFieldValue("companyname");
                    String ispass = StringUtil.parseEmpty(mReturnValue.getDataFieldValue("ispass"));
                    Intent intentRegister;
                    if (StringUtil.isSame(ispass, "2")) {
                        intentRegister = new Intent(mActivity, HjRegisterActivity.class);
                        intentRegister.putExtra("companyid", companyidStr);
                        intentRegister.putExtra("companyname", companynameStr);
                        intentRegister.putExtra("authentication", 2);
                    } else {
                        intentRegister = new Intent(mActivity, MainNullRenChanActivity.class);
                        intentRegister.putExtra("linkNums", mUser.code);
                        intentRegister.putExtra("companyid", companyidStr);
                        intentRegister.putExtra("companyname", companynameStr);
                    }
                    startActivity(intentRegister);
                } else {
                    showToast(mReturnValue.Message);
                }
            } else {
                showToast(getString(R.string.server_error));
            }
            // The dialog is only dismissed while the activity is still alive.
            if (!isFinishing()) {
                dismissLoadDialog();
            }
        }
    }

    /**
     * Second login against the ERP URL saved in LoginHttpListenerCompany, calling CheckLoginNew.
     * It sends savePassword from the company reply, not the password the user typed, and
     * LoginHttpListener2 builds the new user from the reply.
     */
    public void login2(String rentid, int chainid, ChainList chainList) {
        ApiCaller3 apiCaller3 = new ApiCaller3(new LoginHttpListener2(this, chainList));
        Map<String, Object> args = new HashMap<>();
        // The rent id is parsed as a double and cast, so "1024.0" is sent as 1024.
        args.put("rentId", (int) StringUtil.parseDouble(rentid));
        args.put("userName", mUser.code);
        args.put("password", savePassword);
        args.put("chainid", chainid);
        args.put("deviceInfo", android.os.Build.SERIAL);
        // 日志中不输出密码
        Map<String, Object> logArgs = new HashMap<>(args);
        logArgs.remove("password");
        LogFactory.createLog().i(logArgs);
        apiCaller3.call(new RequestEntity(Constant.getErpUrl(mActivity) + "CheckLoginNew", 1, args), this);
    }

    private class LoginHttpListener2 extends DefaultHttpCallback {

        ChainList chainList;

        public LoginHttpListener2(Context context, ChainList chainList) {
            super(context);
            this.chainList = chainList;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Cached data for the old company is cleared before the new user is parsed.
            QPYLoginManager.getInstance().clearCachedData();

            try {

                String table = JsonUtil.getJsonValueByKey(result, "table");
                String expireTime = JsonUtil.getJsonValueByKey(result, "expireTime");

                // The User comes from the "table" value. Fields that reply lacks are then filled
                // from the activity fields set during the company login.
                mUser = MyGsonUtils.parseJSON(table, User.class);
                if (mUser != null) {
                    // userToken is an inherited field and is updated before the user is saved.
                    userToken = mUser.userToken;
                    mUser.expireTime = expireTime;
                    mUser.mobile = mobile;
                    mUser.isERP = isERPStr;
                    mUser.isPass = isPass;
                    mUser.isadmin = isadmin;
                    mUser.logintoken = logintoken;
                    mUser.level = levelStr;
                    mUser.datecenterId = datecenterIdStr;
                    mUser.to_xpartsid = chainList.companyid;
                    mUser.companyname = companyname;
                    mUser.yearauthstate = yearauthstate;
                    mUser.companyregisterstate = companyregisterstate;
                    MySPUtils.saveUserSex(mUser.sex);
                    MySPUtils.saveUserName(mUser.username);
                    MySPUtils.saveUserAvatar(mUser.avatarurl);

                    TUISpUtils.saveUserLoginToken(logintoken);
                    TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
                    TUISpUtils.saveUserIsSystem(mUser.issystem);

                    // The user and chain ids are kept under the expense keys for other screens.
                    new SharedPreferencesHelper(ToggleLinkUpdateActivity.this).putString("expenseUserId", mUser.userid);
                    new SharedPreferencesHelper(ToggleLinkUpdateActivity.this).putString("expenseChainId", mUser.chainid);

                    if (!StringUtil.isEmpty(savePassword)) {
                        mUser.password = savePassword;
                    }

                    // Only the first service row is used.
                    if (serviceManage != null && serviceManage.size() > 0) {
                        mUser.servicename = serviceManage.get(0).servicename;
                        mUser.servicesname = serviceManage.get(0).servicesname;
                        mUser.servicetel = serviceManage.get(0).servicetel;
                    }
                }

                AppContext.getInstance().put("time", System.currentTimeMillis());
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                // Each permission table is stored only when present, so an older stored table
                // stays if the reply omits it.
                String popedomTable = JsonUtil.getJsonValueByKey(result, "popedomtable"); // 手机权限表
                if (!StringUtil.isEmpty(popedomTable)) {
                    mSharedPreferences.edit().putString("qpypopedomtablestr", popedomTable).apply();
                }
                String reportPopedomtable = JsonUtil.getJsonValueByKey(result, "reportpopedomdt"); // 报表权限表
                if (!StringUtil.isEmpty(reportPopedomtable)) {
                    mSharedPreferences.edit().putString("qpyreportpopedomdtstr", reportPopedomtable).apply();
                }
                // Resets the stored message count to "0" for the new company.
                new PreferencesUtils(mActivity).saveData("message_number_filename", "message_number", "0"); //消息数量

                getUserTag();

                Log.e("qpyapp:切换公司", "成功");
                // The bus event carries 2 for a company switch. LoginHttpListener posts 1 for a
                // chain switch.
                MyEventBusUtils.post(new OnCutShardsInFoEvent(2));

                if (StringUtil.isEmpty("https://dc.example/appservice.asmx/")) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 判断应用中心是否有ERP权限
                    if (HomepageHelper.isOpenErp(isERPStr)) {
                        getTaskActionGetWmsUserParametersByIds(() -> enterAppHomepage(mActivity));
                    } else {
                        enterAppHomepage(mActivity);
                    }
                }
            } catch (Exception e) {
                // Any exception while rebuilding the user only shows a toast. The dialog was
                // already dismissed at the start of this method.
                showToast("切换失败，请稍后重试");
            }

        }

        @Override
        public void onResponseFailed(String result) {
            LogFactory.createLog().i("切换公司 重新登录异常信息：" + result);
            dismissLoadDialog();
            // A failed second login leaves the user as it was and keeps this screen open.
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    /**
     * Asks the ERP server for the "appPageHomeIsIM" parameter and runs the callback once the reply
     * or failure has been handled.
     */
    protected void getTaskActionGetWmsUserParametersByIds(PeiSongFragment.IGetSucessInface iGetSucessInface) {
        showLoadDialog();
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        paramats.setParameter("parameters", "appPageHomeIsIM");
        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(mActivity, iGetSucessInface)).entrace(Constant.getErpUrl(this), paramats, mActivity, false);
    }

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
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dt");
                // The value of the matching "dt" row is stored. An empty table or an unparseable
                // reply stores "0". If rows exist but none has that id, nothing is stored and any
                // earlier value stays.
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // A null id is compared as an empty string, so such a row never matches.
                        if (StringUtil.isSame(list.get(i).get("id") != null ? list.get(i).get("id").toString() : "", "appPageHomeIsIM")) {
                            sp.putString("appPageHomeIsIM", list.get(i).get("value") != null ? list.get(i).get("value").toString() : "");
                        }
                    }
                } else {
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
            // A failure stores "0" and still runs the callback, so navigation goes on whatever
            // this request returns.
            sp.putString("appPageHomeIsIM", "0");
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
        }
    }

    /**
     * Passed to newLogin. Success keeps only the new login token in the inherited userNewToken,
     * and failure is ignored.
     */
    private ICheckTightLoginauth iCheckTightLoginauth = new ICheckTightLoginauth() {
        @Override
        public void sucess(String newlogintoken, String iscompanyloginauth, String mobile, String logintokendate) {
            userNewToken = newlogintoken;
        }

        @Override
        public void failure(String reusult) {

        }
    };

    /**
     * 登录 LoginHttpListener
     */
    private class LoginHttpListener extends DefaultHttpCallback {

        /**
         * The tapped chain row, whose id, name and company id are written onto the user.
         */
        ChainList chainList;

        public LoginHttpListener(Context context, ChainList chainList) {
            super(context);
            this.chainList = chainList;
        }

        /**
         * Chain switch: the "id" of the "key" table becomes the data-center id. Cached data and
         * the activity stack are cleared, the user's chain fields are rewritten and saved, two
         * local tables are emptied, and newLogin is called.
         */
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                String messageCommunalDatecenterId = StringUtil.ifNull(GsonUtil.getPerson(result, ReturnValue.class).getDataTableFieldValue("key", "id"));

                QPYLoginManager.getInstance().clearCachedData();
                AppContext.getInstance().clearActivity();
                String xpartscompanyidStr;
                // The chain id is parsed as a double and cast, so "3.0" is stored as chainid "3".
                int rentIdInt = (int) StringUtil.parseDouble(chainList.id);
                String rentidName = chainList.name;

                try {
                    // Normalises the company id to a whole number: "1024.00" gives "1024" and
                    // "7.6" gives 7.60, whose intValue is 7. A value BigDecimal cannot parse,
                    // including null, makes it throw, and then the raw string is kept.
                    xpartscompanyidStr = new BigDecimal(chainList.xpartscompanyid).setScale(2, BigDecimal.ROUND_HALF_UP).intValue() + "";
                } catch (Exception e) {
                    xpartscompanyidStr = chainList.xpartscompanyid;
                }

                mUser.xpartscompanyid = xpartscompanyidStr;
                mUser.chainid = rentIdInt + "";
                mUser.chainname = rentidName;
                mUser.datecenterId = messageCommunalDatecenterId;
                DataUtil.addUser(AppContext.getContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                // Empties the local tables behind GongSearchDao and LianMengDao so rows from the
                // previous chain do not stay.
                new GongSearchDao(mActivity).deleteAll();
                new LianMengDao(mActivity).deleteAll();

                DataUtil.addUser(AppContext.getContext(), mUser);
                // newLogin is inherited and gets the new company id, user code and stored
                // password, with null turned into empty by parseEmpty.
                newLogin(mUser.xpartscompanyid, mUser.code, StringUtil.parseEmpty(mUser.password), iCheckTightLoginauth);
                // Clears both per-user keys for the last quick-move warehouse.
                new SharedPreferencesHelper(mActivity).putString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, "");
                new SharedPreferencesHelper(mActivity).putString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, "");
                Log.e("qpyapp:切换连锁", "成功");

                MyEventBusUtils.post(new OnCutShardsInFoEvent(1));

                // isERPStr is only set by a company login reply, so on a chain switch it still
                // holds its initial "0" unless a company login ran earlier in this activity.
                if (HomepageHelper.isOpenErp(isERPStr)) {
                    // Both branches post the same event and open UpdateMainActivity. This one does
                    // so only after the IM parameter has been stored.
                    getTaskActionGetWmsUserParametersByIds(() -> {
                        MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 3));
                        Intent intent = new Intent(mActivity, UpdateMainActivity.class);
                        startActivity(intent);
                        // Both helpers finish every other activity they track, so
                        // UpdateMainActivity is left on top.
                        AppContext.getInstance().finishOthersActivity(UpdateMainActivity.class);
                        FinishSelectActivity.getInstance().finishOthersActivity(UpdateMainActivity.class);
                    });
                } else {
                    MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 3));
                    Intent intent = new Intent(mActivity, UpdateMainActivity.class);
                    startActivity(intent);
                    AppContext.getInstance().finishOthersActivity(UpdateMainActivity.class);
                    FinishSelectActivity.getInstance().finishOthersActivity(UpdateMainActivity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpHelper.showLogByTryCatch(e, "login() LoginHttpListener() onResponseSuccess() ");
                MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
            }
        }

        public void onResponseFailed(String result) {
            // A failed chain login only dismisses the dialog and shows the server tip, and the
            // user is not changed.
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    private void enterAppHomepage(Activity activity) {
        // The user is reloaded from the database, so it reflects whatever the login callbacks just
        // saved.
        mUser = DataUtil.findCurrentUser(AppContext.getContext());
        HomepageHelper.getMyAppTabInfoList(mUser, (num, result) -> {
            // Only a result of 0 moves on. Any other value leaves this screen open with nothing
            // changed.
            if (num == 0) {
                MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 3));
                MyEventBusUtils.post(new OnRefreshDataEvent(0));
                // Sets the "inCutCompany" flag to "1" and marks the user info for an update so the
                // home screen reloads it.
                AppContext.getInstance().put("inCutCompany", "1");
                MySPUtils.saveIsUpdateUserInfo(true);
                // The H5 page base URL is cleared when switching.
                TUISpUtils.saveH5PageBaseUrl("");
                Intent intent = new Intent(activity, com.synetec.handscannerupdate.first.UpdateMainActivity.class);
                startActivity(intent);
                // This activity finishes, and then the helpers finish every other activity so only
                // UpdateMainActivity remains.
                finish();
                AppContext.getInstance().finishOthersActivity(com.synetec.handscannerupdate.first.UpdateMainActivity.class);
                FinishSelectActivity.getInstance().finishOthersActivity(com.synetec.handscannerupdate.first.UpdateMainActivity.class);
            }
        });
    }

}
