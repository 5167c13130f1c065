/*
 * Acts as the app's main shell. On creation it installs UpdateMainFragment into the empty_view
 * container, checks for an app update, loads company info and starts a location listener. Each
 * successful fix refreshes Wi-Fi and coordinates, logs the location, and may trigger the
 * electric-fence check and the plan-trajectory requests. The fields mac, wifiming, longitude,
 * latitude and isOpenElectric are shared by the location callback, the "cn.wife.changelistener"
 * receiver and the request builders, so every request sends whatever values were stored last.
 * While resumed, a Timer asks timeHandler to re-request the ad-display flag every 300 seconds, and
 * onPause stops it. The activity is also the EventBus subscriber that routes chat, voice, SMS,
 * mini-program and button events to helper classes, between registering in onCreate and
 * unregistering in onDestroy.
 */
package com.synetec.handscannerupdate.first;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.clj.fastble.BleManager;
import com.synetec.android.common.event.AutomaticChatEvent;
import com.synetec.android.common.event.OnCommodityLogisticsEvent;
import com.synetec.android.common.event.OnIMButtonClickEvent;
import com.synetec.android.common.event.OnIMInitDataEvent;
import com.synetec.android.common.event.OnIMOpenMiniProgramEvent;
import com.synetec.android.common.event.OnIMSendSMSEvent;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyStatusBarUtil;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnMemberIntoIMGroupEvent;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.ui.start.activity.QpyTenAnniversaryActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerChatGptUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.homepage.TabOneFragment;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.web.LklWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatInfoEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceToTxtEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.tencent.qcloud.tuikit.tuiconversation.bean.OnConversationEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateMainActivity extends BaseActivity {
    /**
     * Both hold the "mac" and "wifiming" entries of the map from CommonUtil.geWifi. They are
     * re-read in onCreate, on each location success and in WifeBroadListener, and checkAccess
     * sends them.
     */
    private String mac;
    private String wifiming;
    /**
     * The coordinates are copied from AppContext only when the stored object is a Double; anything
     * else gives 0, so requests made before a location is stored send 0 and 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Built by concatenating AppContext's "addsress" entry with an empty string, so a missing
     * entry becomes the text "null" rather than a Java null.
     */
    private String addreStr;
    private SharedPreferencesHelper sp;
    /**
     * Registered on lbm in onStart and unregistered and set to null in onDestroy, which is why
     * onDestroy checks it for null first.
     */
    public WifeBroadListener mWifeBroadcast;
    public LocalBroadcastManager lbm;
    /**
     * False until GetSettingListener parses "elefence_enable". Because getSetting is asynchronous,
     * a location fix that arrives before its response sees false and skips checkAccess.
     */
    boolean isOpenElectric;
    /**
     * Static, so it is shared by every instance: it becomes true on each onResume and false in
     * onDestroy.
     */
    public static boolean isFinish = false;
    public UpdateInfoService mUpdateInfoService;
    //记录用户首次点击返回键的时间
    private long beforTime = 0;
    /**
     * Recomputed on each back press from TabOneFragment and reset to true afterwards, so a value
     * never carries over to the next press.
     */
    public boolean isShowExitAppTips = true;
    public UpdateMainFragment updateMainFragment;

    /**
     * The arguments are ignored: the base class always receives true, true and no view, whatever
     * the caller passes.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding the activity to AppContext's list lets the double-back exit path clear it with
        // clearActivity.
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.slidingmenu_main);
        // The @Subscribe methods below receive nothing before this registration; it is paired with
        // the unregister call at the end of onDestroy.
        MyEventBusUtils.register(this);
        //10周年活动只显示一次：先还原状态，再跳转到活动页面
        if (MySPUtils.getIsClcikTenAnniversaryPic()) {
            MySPUtils.saveIsClcikTenAnniversaryPic(false);
            MyAppUtils.startActivity(mActivity, QpyTenAnniversaryActivity.class);
        }

        // lbm must exist before onStart registers the receiver and before CheckAccessListener
        // sends broadcasts; onCreate always runs before onStart.
        lbm = LocalBroadcastManager.getInstance(this);
        // sp is read by the location callback, the plan-request builders and
        // isNotificationEnabled, so it has to exist before any of them runs.
        sp = new SharedPreferencesHelper(mActivity);

        updateMainFragment = new UpdateMainFragment();
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, updateMainFragment).commitAllowingStateLoss();

        getChainInfo();

        initListener();

        // The first Wi-Fi read gives mac and wifiming values before any location fix or broadcast
        // arrives.
        Map<String, Object> map = CommonUtil.geWifi(mActivity);
        mac = StringUtil.getMapValue(map, "mac");
        wifiming = StringUtil.getMapValue(map, "wifiming");
        // The callback order on each fix is location log first, then the optional fence check,
        // then the trajectory state handling, and finally any pending customer finish request.
        LocationUtils.ListenerLocation(this, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object code) {
                Map<String, Object> map = CommonUtil.geWifi(mActivity);
                mac = StringUtil.getMapValue(map, "mac");
                wifiming = StringUtil.getMapValue(map, "wifiming");
                // Example: if AppContext holds the Double 113.2 under "longitude", longitude
                // becomes 113.2; if it holds null or a String, longitude becomes 0.
                longitude = AppContext.getInstance().get("longitude") instanceof Double ? (double) AppContext.getInstance().get("longitude") : 0;
                latitude = AppContext.getInstance().get("latitude") instanceof Double ? (double) AppContext.getInstance().get("latitude") : 0;
                addreStr = AppContext.getInstance().get("addsress") + "";
                getDataCoreActionSaveLocationLog();
                // 是否上传电子围栏信息
                if (MyIntegerUtils.parseInt(mUser.issystem) == 0) {
                    registerBroadcast();
                    if (CommonUtil.isAppOnForeground(mActivity)) {
                        if (isOpenElectric) {
                            //上传到服务器电子围栏
                            checkAccess();
                        }
                    }
                }
                //判断是否开启轨迹action
                if (sp.getString("isStartOrStopMid") != null && (StringUtil.isSame(sp.getString("isStartOrStopMid"), "true"))) {
                    //判断是已开启轨迹action的信号
                    if (sp.getString("isYetStartMID") != null && StringUtil.isSame(sp.getString("isYetStartMID"), "true")) {
                        //修正状态值
                        getPlanActionPlanDelivery("0");
                    }
                    //开始提交数据
                    getPlanActionAddPlanTrajectory();
                } else if (sp.getString("isStartOrStopMid") != null && StringUtil.isSame(sp.getString("isStartOrStopMid"), "false")) {
                    //停止轨迹action
                    getPlanActionPlanDelivery("1");
                }

                // A stored customerid is sent once: GetPlanActionFinishPlanByCustomer clears it on
                // both success and failure, so a failed request is not retried on the next fix.
                if (!StringUtil.isEmpty(sp.getString("customerid"))) {
                    getPlanActionFinishPlanByCustomer();
                }
            }

            @Override
            public void failue() {

            }

        });
        // The receiver is created here and registered in onStart, which runs after onCreate, so it
        // is never null at registration.
        mWifeBroadcast = new WifeBroadListener();
        // getSetting loads the fence flag, and startTime marks that load so onResume can throttle
        // reloads.
        getSetting();
        startTime = System.currentTimeMillis();
        // This request is immediately followed by another from autoFlush, because the timer's
        // first run has no delay when the first onResume schedules it.
        getStatisticsActionGetAppShowAdInfo();

    }
    long startTime;
    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the prompt closes once the user has enabled notifications
        // in system settings.
        isNotificationEnabled();
        // The settings are reloaded only if at least 10 000 ms have passed: a resume 12 s after
        // the last load fetches again, one 5 s after does not.
        if (System.currentTimeMillis() - startTime >= 1000 * 10) {
            getSetting();
            startTime = System.currentTimeMillis();
        }
        isFinish = true;
        // A fresh timer is scheduled on each resume because onPause cancels and discards the
        // previous one.
        autoFlush();
    }

    /**
     * Created with the no-argument constructor, the handler is bound to the thread that builds the
     * activity. It therefore receives the TimerTask's messages on that thread and runs the request
     * there instead of on the timer thread. Only what == 1 has an action.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getStatisticsActionGetAppShowAdInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    Timer mTimer;

    @Override
    protected void onPause() {
        super.onPause();
        // Both are cancelled and nulled because a cancelled Timer or TimerTask cannot be scheduled
        // again; autoFlush then builds new ones on the next resume.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only local broadcasts with this action reach WifeBroadListener, because the receiver is
        // registered on the LocalBroadcastManager rather than the system context.
        IntentFilter filter = new IntentFilter("cn.wife.changelistener");
        lbm.registerReceiver(mWifeBroadcast, filter);
    }

    private void initListener() {
        // checkAppInfo fills the inherited app-version fields before success is called. The update
        // dialog appears only when the parsed appVersionStr exceeds the installed version code
        // (for example "120" against 119) and no download is already running, as shown by the
        // static UpdateInfoService.isDownLoadApp.
        checkAppInfo(new BaseResult() {
            @Override
            public void sucess(Object code) {
                if (StringUtil.parseDouble(appVersionStr) > CommonUtil
                        .getVersionCode(mActivity)) {
                    if (!UpdateInfoService.isDownLoadApp) {
                        mUpdateInfoService = new UpdateInfoService(mActivity, "qpyun.apk", false);
                        mUpdateInfoService.showUpdateDialog(appUpdateInfoStr,
                                appDownUrlStr,
                                (int) StringUtil.parseDouble(appIsForced),
                                appVersionStr, appVersionName, 0);
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    //上传到服务器电子围栏
    public void checkAccess() {
        // Without a current user there is no rentid or userid to send, so nothing is requested.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("ElectricFenceAction.CheckAccess", mUser.rentid);
        paramats.setParameter("user_id", mUser.userid);
        // Android reports "<unknown ssid>" when the SSID cannot be read, and the server then
        // receives an empty wifi value instead of that placeholder.
        if (StringUtil.isSame(wifiming, "<unknown ssid>")) {
            paramats.setParameter("wifi", "");
        } else {
            paramats.setParameter("wifi", wifiming);
        }
        paramats.setParameter("mac", mac);
        paramats.setParameter("longitude", longitude);
        paramats.setParameter("latitude", latitude);
        // The response is handled by CheckAccessListener, which reports the result through local
        // broadcasts rather than return values.
        new ApiCaller2(new CheckAccessListener(this)).entrace(
                "http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * State 1 on success broadcasts the cancel action. On failure, any parsed State other than -99
     * broadcasts the jurisdiction action. An unparseable body sends nothing in either case.
     */
    private class CheckAccessListener extends DefaultHttpCallback {

        public CheckAccessListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && returnValue.State == 1) {
                lbm.sendBroadcast(new Intent("cn.broadcast.jurisdictionbroadcast.cancle2"));
            }
            return;
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && returnValue.State != -99) {
                lbm.sendBroadcast(new Intent("cn.broadcast.jurisdictionbroadcast2"));
            }
        }
    }

    //广播接收器
    public class WifeBroadListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //issystem 不为0时跳过
            if (mUser == null) {
                return;
            }
            if (MyIntegerUtils.parseInt(mUser.issystem) != 0) {
                return;
            }
            Map<String, Object> map = CommonUtil.geWifi(mActivity);
            mac = StringUtil.getMapValue(map, "mac");
            wifiming = StringUtil.getMapValue(map, "wifiming");
            longitude = AppContext.getInstance().get("longitude") instanceof Double ? (double) AppContext.getInstance().get("longitude") : 0;
            latitude = AppContext.getInstance().get("latitude") instanceof Double ? (double) AppContext.getInstance().get("latitude") : 0;
            addreStr = AppContext.getInstance().get("addsress") + "";
        }
    }

    /**
     * Sent on every successful fix with the device model, OS release and the last stored
     * coordinates and address; both callbacks only dismiss the load dialog.
     */
    public void getDataCoreActionSaveLocationLog() {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("DataCoreAction.SaveLocationLog", mUser.rentid);
        paramats.setParameter("appType", "Android手机助手");
        paramats.setParameter("phoneModel", Build.MODEL);
        paramats.setParameter("phoneVersion", "Android" + Build.VERSION.RELEASE);
        paramats.setParameter("longitude", longitude);
        paramats.setParameter("latitude", latitude);
        paramats.setParameter("address", addreStr);
        new ApiCaller2(new GetDataCoreActionSaveLocationLog(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDataCoreActionSaveLocationLog extends DefaultHttpCallback {

        public GetDataCoreActionSaveLocationLog(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

        }
    }

    /**
     * The type is kept in the callback so its success handler can choose the follow-up step; an
     * absent "mid" in sp is sent as an empty string.
     */
    public void getPlanActionPlanDelivery(String type) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("PlanAction.PlanDelivery", mUser.rentid);
        paramats.setParameter("type", type);//1.停止。 0.启动
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("mid", sp.getString("mid") != null ? sp.getString("mid") : "");
        new ApiCaller2(new GetPlanActionPlanDelivery(this, type)).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }


    /**
     * The stored type decides the follow-up: "1" clears the trajectory switch, "0" clears the
     * started marker and posts a point. Any other type only dismisses the dialog.
     */
    private class GetPlanActionPlanDelivery extends DefaultHttpCallback {
        String type;

        public GetPlanActionPlanDelivery(Context context, String type) {
            super(context);
            this.type = type;
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            dismissLoadDialog();
            if (StringUtil.isSame(type, "1")) {
                // Storing null clears "isStartOrStopMid", so neither branch of the location
                // callback matches on later fixes.
                sp.putString("isStartOrStopMid", null);
            } else if (StringUtil.isSame(type, "0")) {
                // After this only the plain trajectory upload runs on later fixes, because the
                // delivery branch needs "isYetStartMID" to be "true".
                sp.putString("isYetStartMID", "false");
                getPlanActionAddPlanTrajectory();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
        }
    }

    /**
     * Posts the last stored coordinates with the user name and "mid"; the callbacks only dismiss
     * the load dialog.
     */
    public void getPlanActionAddPlanTrajectory() {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("PlanAction.AddPlanTrajectory", mUser.rentid);
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("longitude", longitude);
        paramats.setParameter("latitude", latitude);
        paramats.setParameter("mid", sp.getString("mid") != null ? sp.getString("mid") : "");
        new ApiCaller2(new GetPlanActionAddPlanTrajectory(this)).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetPlanActionAddPlanTrajectory extends DefaultHttpCallback {

        public GetPlanActionAddPlanTrajectory(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
        }
    }

    /**
     * Called from the location callback only when sp holds a non-empty customerid; the current
     * coordinates are sent with it.
     */
    public void getPlanActionFinishPlanByCustomer() {
        Paramats paramats = new Paramats("PlanAction.FinishPlanByCustomer", mUser.rentid);
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("mid", sp.getString("mid") != null ? sp.getString("mid") : "");
        paramats.setParameter("longitude", longitude);
        paramats.setParameter("latitude", latitude);
        paramats.setParameter("customerid", sp.getString("customerid") != null ? sp.getString("customerid") : "");
        new ApiCaller2(new GetPlanActionFinishPlanByCustomer(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Both outcomes reset customerid to an empty string, which stops the location callback from
     * sending it again.
     */
    private class GetPlanActionFinishPlanByCustomer extends DefaultHttpCallback {

        public GetPlanActionFinishPlanByCustomer(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            //清除提交的客户id
            sp.putString("customerid", "");
        }

        @Override
        public void onResponseFailed(String result) {
            sp.putString("customerid", "");
        }
    }

    //获取企业信息
    private void getChainInfo() {
        // The company info is requested with the user current at creation;
        // onUpdatePersonalInfoEvent repeats it with a freshly loaded user.
        CommonBase.getCompanyInfoById(this, mUser, null);
    }

    /**
     * The back key is always consumed here, so super only sees other keys. If a TabOneFragment is
     * attached and its returnFirstFragment returns true, the press ends without any exit prompt.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabOneFragment) {
                    isShowExitAppTips = !((TabOneFragment) fragment).returnFirstFragment();
                    break;
                }
            }
            if (isShowExitAppTips) {
                // Example: a press 2.5 s after the previous one shows the toast and restarts the
                // timer; a press 1.5 s after it clears the activity lists and ends the process.
                if ((System.currentTimeMillis() - beforTime) > 2000) {//两次间隔大于2秒就不退出
                    ToastUtil.showToast("再按一次退出程序");
                    beforTime = System.currentTimeMillis();
                } else {//否则退出程序
                    AppContext.getInstance().clearActivity();
                    FinishSelectActivity.getInstance().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    MobclickAgent.onKillProcess(this);
                    System.exit(0);
                    finish();
                }
            }
            // Resetting to true makes the next press default to the exit prompt unless
            // TabOneFragment overrides it again.
            isShowExitAppTips = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The user is reloaded from the database so later requests use the account that is
            // current when the activity is brought back. The bottom navigation is then reset to
            // the first tab, and any exception is shown as a toast.
            mUser = DataUtil.findCurrentUser(getApplicationContext());
            if (updateMainFragment != null && updateMainFragment.getNavigationView() != null) {
                updateMainFragment.getNavigationView().setSelectedItemId(R.id.main_tab_a);
            }
        } catch (Exception e) {
            ToastUtil.showmToast(this, e.toString());
        }
    }

    //收到用户修改个人资料的通知，刷新个人信息并更新页面
    @Subscribe
    public void onUpdatePersonalInfoEvent(OnUpdatePersonalInfoEvent event) {
        // Beyond the personal-info refresh, update flag 1 also refetches company info using a user
        // freshly loaded from the database rather than mUser.
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                if (updateMainFragment != null) {
                    updateMainFragment.updateMyPersonalInfo(event.getUpdateFlag());
                    if (event.getUpdateFlag() == 1) {//更新企业信息
                        CommonBase.getCompanyInfoById(this, DataUtil.findCurrentUser(mActivity), null);
                    }
                }
            }
        }
    }

    //QPY助手机器人发送消息给AI
    //企微公众号发送QPY信息消息给AI
    @Subscribe
    public void onIMSendChatInfoEvent(OnChatInfoEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // Routing depends on the IM user id, and ids matching none of the branches are
                // ignored. The null chat-info check guards only the AI branch, whose message type
                // picks between the like record, the cancel and a normal send.
                if ("WeChatPlatform".equals(event.getImUserId())) {
                    IMEventHelper.sendMsgToWxOfficial(mActivity, mUser, event.getChatInfo());
                } else if ("qpyun.chatgpt".equals(event.getImUserId())) {
                    if (event.getChatInfo() == null) {
                        MyLogUtils.e("OnChatInfoEvent 聊天信息为空！");
                        return;
                    }
                    switch (event.getChatInfo().getType()) {
                        case 10001://点赞
                            IMEventHelper.updateIMLikeMsgRecord(mActivity, mUser, event.getMsgKey(), event.getData(), event.getIsLike());
                            break;
                        case 10002://取消发送
                            IMEventHelper.cancelSendMsgToChatGPTByImAccount(mActivity, event.getChatInfo().getId());
                            break;
                        default:
                            IMEventHelper.sendMsgToChatGPT(mActivity, mUser, event.getChatInfo());
                            break;
                    }
                } else if ("external_user".equals(event.getImUserId())
                        || "type_group".equals(event.getImUserId())) {//自己给人发消息
                    IMEventHelper.sendMsgToPrivateUserMsg(mActivity, mUser, event.getChatInfo());
                }
            }
        }
    }

    //进入AI页后根据选项自动发消息到AI
    @Subscribe
    public void onIMConversationEvent(OnConversationEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // Only the AI conversation reacts, and the message goes to the current user's own
                // IM account.
                if ("qpyun.chatgpt".equals(event.getImUserId())) {
                    IMEventHelper.sendMsgToUser(mActivity, mUser, mUser.im_accountid);
                }
            }
        }
    }

    //IM点击订单会话以及网页会话消息
    @Subscribe
    public void onIMWorkOrderEvent(OnWorkOrderEvent event) {
        // The activity carried by the event is used and checked rather than this one, so dialogs
        // and pages open over the chat screen that raised the event.
        Activity activity = event.getActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                if (event.getChatInfo() != null) {
                    ChatInfo chatInfo = event.getChatInfo();
                    if ("qpyun.workteam".equals(event.getImUserId())) {
                        // Within the work-team conversation the chat id picks the action: progress
                        // data, login-authorisation status, or by default the work-order detail
                        // page.
                        if (chatInfo.getId().equals("work_order_info")) {
                            IMEventHelper.getWorkOrderProgressData(activity, mUser, event.getChatInfo());
                        } else if (chatInfo.getId().equals("login_authorize_comfirm")) {
                            IMEventHelper.setLoginAuthCodeStatus(activity, mUser, event);
                        } else {
                            IMEventHelper.getWorkOrderDetailWebUrl(activity, mUser, event.getChatInfo());
                        }
                    } else if ("webpage".equals(event.getImUserId())) {
                        switch (chatInfo.getId()) {
                            case "web_page_new":
                                // The page opens only after the latest login token arrives
                                // asynchronously and both it and the URL are non-empty. The draft
                                // supplies title, subtitle and share text (empty when there is no
                                // draft), and the chat type is passed as the URL open version.
                                IMEventHelper.getLatestLoginToken(activity, mUser, urlLoginTokenOut -> {
                                    String webUrl = chatInfo.getChatName();
                                    if (!TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(urlLoginTokenOut)) {
                                        DraftInfo draftInfo = chatInfo.getDraft();
                                        int urlOpenVersion = chatInfo.getType();
                                        String webTitle = draftInfo != null ? draftInfo.getToAccountId() : "";
                                        String webSubtitle = draftInfo != null ? draftInfo.getDraftText() : "";
                                        String shareContent = draftInfo != null ? draftInfo.getDraftDesc() : "";
                                        String webUrlNew = TUIChatUtils.getCompleteWebUrl(webUrl, urlLoginTokenOut, webTitle, urlOpenVersion);
                                        IMEventHelper.toOpenWebActivity(activity, mUser, webUrlNew, webSubtitle, shareContent);
                                    }
                                });
                                break;
                            case "web_page":
                                // Unlike "web_page_new", this case opens the stored URL as is,
                                // without fetching a login token.
                                String webPageUrl = chatInfo.getChatName();
                                if (!TextUtils.isEmpty(webPageUrl)) {
                                    DraftInfo draftInfo = chatInfo.getDraft();
                                    String webSubtitle = draftInfo != null ? draftInfo.getDraftText() : "";
                                    String shareContent = draftInfo != null ? draftInfo.getDraftDesc() : "";
                                    IMEventHelper.toOpenWebActivity(activity, mUser, webPageUrl, webSubtitle, shareContent);
                                }
                                break;
                            case "web_page_new_aside_page":
                                IMEventHelper.getLatestImAsidePageInfo(activity, mUser, event);
                                break;
                            case "web_page_new_vin":
                                IMEventHelper.getImMsgLink(activity, mUser, event);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    //当成员加入群聊成功后，指向群会话界面
    @Subscribe
    public void onMemberIntoIMGroupEvent(OnMemberIntoIMGroupEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // The group id and name come straight from the event, and nothing happens if this
                // activity is finishing.
                IMEventHelper.toStartGroupChatActivity(event.getGroupId(), event.getGroupName());
            }
        }
    }

    //朗读语音消息
    @Subscribe
    public void onIMVoiceEvent(OnVoiceEvent event) {
        // Devices on API 21 or higher use SpeechUtils; older ones use the other speech utility,
        // which is initialised again before every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().speakText(event.voiceMessage);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
            BaiduSpeakUtils.getInstence().speak(event.voiceMessage);
        }
    }

    //语音转换为文本后自动发送到AI中
    @Subscribe
    public void onIMVoiceToTxtEvent(OnVoiceToTxtEvent event) {
        if (event.view == null) {
            ToastUtil.showToast("语音视图为空，请重试！！！");
            return;
        }
        // Recognised text is posted on the default EventBus as an AutomaticChatEvent, which is how
        // the converted voice reaches the AI chat.
        SpeechListenerChatGptUtils.getInstence().initVioce(event.view.getContext(), event.view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesages) {
                EventBus.getDefault().post(new AutomaticChatEvent(mesages));
            }
        });
    }

    //收到IM 发送短信 的通知后，指向信息发送页面
    @Subscribe
    public void onIMChatSendSMSEvent(OnIMSendSMSEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // The phone number is what MyStringUtils.getSpecifiedStringAfter returns for the
                // receiver IM id with "_" as the separator.
                String phoneNoOut = MyStringUtils.getSpecifiedStringAfter(event.getReceImUserId(), "_");//收件人换取手机号码
                String busiMsgOut = event.getImMsgContent();//消息内容

                // 给联系人发宣传短信
                try {
                    // The SMS body is the IM message, then a dashed separator line, then the
                    // template text; the SMS app opens only when the template callback fires.
                    AddressBookHelper.getSMSMessageTemplate(mActivity, mUser, (xpartsMsgContentOut) -> {
                        MyAppUtils.sendShortMessage(mActivity, phoneNoOut, busiMsgOut
                                + "\n----------\n" + xpartsMsgContentOut);
                    });
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "onMemberIntoIMGroupEvent()");
                }
            }
        }
    }

    //收到IM 打开微信小程序 的通知后，打开对应的微信小程序
    @Subscribe
    public void onIMOpenMiniProgramEvent(OnIMOpenMiniProgramEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                String openMiniFlag = event.getPath(); //微信小程序路径
                String companyRentId = event.getRentid();//ERP
                String companyChainId = event.getChainid();//商城

                // Two-step lookup: the mini-program original id is fetched by rentid, and only in
                // its callback is the program opened with the event's path and chainid.
                EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(companyRentId, originalIdOut -> EnterpriseAccountHelper.openWeChatMiniProgram(originalIdOut, openMiniFlag, companyChainId));
            }
        }
    }

    //IM消息中按钮的点击事件
    @Subscribe
    public void onIMChatClickEvent(OnIMButtonClickEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // The event type picks the action: 0 opens a web page in the event's activity, 1
                // starts the mini-program entry with the company details, 2 opens
                // LklWebViewActivity, 3 toggles following with the event's follow flag and 4 shows
                // the knowledge source. Other types do nothing.
                switch (event.getEventType()) {
                    case 0://点击网页按钮
                        IMEventHelper.toOpenWebActivity(event.getActivity(), mUser, event.getWebUrl(), event.getWebTitle(), event.getWebSubtitle());
                        break;
                    case 1:
                        MiniProgEventHelper.startAppForMiniProgram(mActivity,
                                event.getCompanyXpartsid(),
                        event.getCompanyName(),
                                event.getCompanyLogoUrl(),
                        event.getRentid(),
                                event.getChainid(),
                        event.getIsFollowFlag(),
                                event.getYearauthstate(),
                        event.getMarkettype()
                                );
                        break;
                    case 2://打开网页
                        LklWebViewActivity.openActivity(mActivity, event.getWebUrl());
                        break;
                    case 3://关注或取消关注企业
                        int type = event.getIsFollowFlag();
                        EnterpriseAccountHelper.toAddOrDelCompanyFollow(mUser, event.getCompanyXpartsid(), type);
                        break;
                    case 4://查看知识来源内容
                        IMEventHelper.getQaSourceContent(event.getActivity(), event.getKnowledgeUrl(),
                                event.getMsgKey(), event.getKnowledgeType(), event.getKnowledgeSort());
                        break;
                }

            }

        }
    }

    //收到商品查询物流信息
    @Subscribe
    public void OnCommodityLogisticsEvent(OnCommodityLogisticsEvent event) {
        // The load dialog stays up until the tool-answer request finishes, and both callbacks
        // dismiss it. On success, an OnChatEvent of type 2 for the AI conversation is posted with
        // the stored "websocket_config_info" string attached.
        showLoadDialog();
        VINRecognitionModel model = new VINRecognitionModel(this);
        model.getManyToolAnswer(this, event.fromAccount, event.question, event.toAccount, event.toolUuid, new VINRecognitionCallback.IManyToolAnswerCallback() {

            @Override
            public void iManyToolAnswerSucess() {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId("qpyun.chatgpt");
                chatInfo.setLocateMessage(null);
                OnChatEvent onChatEvent = new OnChatEvent("qpyun.chatgpt", chatInfo, 2);
                com.synetec.handscanner.util.SharedPreferencesHelper imSp =
                        new com.synetec.handscanner.util.SharedPreferencesHelper(UpdateMainActivity.this);
                String msg = imSp.getString("websocket_config_info");
                onChatEvent.setMsg(msg);
                MyEventBusUtils.post(onChatEvent);
                dismissLoadDialog();
            }

            @Override
            public void iManyToolAnswerFailue() {
                dismissLoadDialog();
            }
        });

    }

    @Subscribe
    public void onIMInitDataEvent(OnIMInitDataEvent event) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                // Only event type 1 is handled; it looks up the mobile number for the IM account,
                // passing 1 as the second argument.
                if (event.getEventType() == 1) {
                    String sendParam = event.getImAccount();
                    IMEventHelper.getMobileByImAccount(sendParam, 1);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from lbm and nulled so a repeated destroy does not
        // unregister it twice.
        if (mWifeBroadcast != null) {
            lbm.unregisterReceiver(mWifeBroadcast);
            mWifeBroadcast = null;
        }
        if (mUpdateInfoService != null) {
            mUpdateInfoService.removellNotice();
        }
        // Teardown stops location updates, disconnects and destroys BLE, and drops the scan
        // dialog's adapter, data, devices, services and characteristics, clearing the
        // characteristic callbacks for both device slots.
        LocationUtils.destroyMapLocationListener();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        BuleScanPDASetDialog.getInstence();
        BuleScanPDASetDialog.buleScanPDASetDialog = null;
        BuleScanPDASetDialog.getInstence().mDeviceAdapter = null;
        BuleScanPDASetDialog.getInstence().buleBLEDatas = null;
        BleManager.getInstance().clearCharacterCallback(BuleScanPDASetDialog.getInstence().bleDeviceGP);
        BuleScanPDASetDialog.getInstence().bleDeviceGP = null;
        BuleScanPDASetDialog.getInstence().bluetoothGattServiceGP = null;
        BuleScanPDASetDialog.getInstence().characteristicGP = null;
        BleManager.getInstance().clearCharacterCallback(BuleScanPDASetDialog.getInstence().bleDeviceBS);
        BuleScanPDASetDialog.getInstence().bleDeviceBS = null;
        BuleScanPDASetDialog.getInstence().bluetoothGattServiceBS = null;
        BuleScanPDASetDialog.getInstence().characteristicBS = null;
        isFinish = false;
        // Unregistering last keeps subscribers reachable during the teardown above; after this
        // call no events arrive.
        MyEventBusUtils.unregister(this);
    }

    /**
     * Built lazily on the first call that needs it and reused afterwards, so show and dismiss
     * always act on the same dialog.
     */
    Dialog dialogHandle;

    public void isNotificationEnabled() {
        String isTrue = sp != null ? sp.getString("isNotificationEnabled") : "";
        // The prompt is skipped when notifications are enabled or when sp holds any non-empty
        // "isNotificationEnabled" value, which the "否" button stores only when the box is ticked.
        if (CommonUtil.isNotificationEnabled(this) || !StringUtil.isEmpty(isTrue)) {
            if (dialogHandle != null && dialogHandle.isShowing()) {
                if (!isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        } else {
            if (dialogHandle == null) {
                dialogHandle = new Dialog(this, R.style.Theme_Transparent);
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_isnotification, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be dismissed by back or by touching outside; only the "否"
                // button closes it, and "是" leaves it open while asking for permission.
                dialogHandle.setCancelable(false);
                dialogHandle.setContentView(view);
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogHandle.getWindow()
                        .getAttributes(); // 获取对话框当前的参数值
                // Example: on a 1080-pixel-wide display the dialog is 972 pixels wide.
                p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
                dialogHandle.getWindow().setAttributes(p); // 设置生效
                CheckBox ck = view.findViewById(R.id.ck);
                TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
                TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
                tv_ok.setText("是");
                tv_cancle.setText("否");
                tv_ok.setOnClickListener(v -> {
                    CommonUtil.requestPermission(mActivity, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_cancle.setOnClickListener(v -> {
                    if (ck.isChecked()) sp.putString("isNotificationEnabled", "true");
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // Each visibility change first checks isFinishing, so the dialog is never shown or
            // dismissed while the activity is finishing.
            if (dialogHandle != null && !dialogHandle.isShowing()) {
                if (!isFinishing()) {
                    dialogHandle.show();
                }
            }
        }
    }

    /**
     * Reads the fence setting for the current company; GetSettingListener turns the response into
     * isOpenElectric.
     */
    private void getSetting() {
        Paramats paramats = new Paramats("ElectricFenceAction.GetSetting", mUser.rentid);
        new ApiCaller2(new GetSettingListener(this)).entrace(
                "http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetSettingListener extends DefaultHttpCallback {

        public GetSettingListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (person != null) {
                // The "elefence_enable" value is normalised by StringUtil.subZeroAndDot before
                // being compared with "1"; a missing body or a failed request disables fencing.
                String value = person.getDataFieldValue("elefence_enable");
                // 1：表示开启电子围栏 0：未开启
                String trim = StringUtil.subZeroAndDot(value);
                isOpenElectric = trim.equals("1");
            } else {
                isOpenElectric = false;
            }
            return;
        }

        @Override
        public void onResponseFailed(String result) {
            isOpenElectric = false;
        }
    }

    /**
     * Called from onCreate and from timeHandler every 300 seconds; the response only updates
     * "isShow" in sp.
     */
    private void getStatisticsActionGetAppShowAdInfo() {
        Paramats paramats = new Paramats("StatisticsAction.GetAppShowAdInfo", mUser.rentid);
        new ApiCaller2(new GetStatisticsActionGetAppShowAdInfo(this)).entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }

    private class GetStatisticsActionGetAppShowAdInfo extends DefaultHttpCallback {

        public GetStatisticsActionGetAppShowAdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(java.lang.String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // "0" is the fallback when the body cannot be parsed, and the failure path also stores
            // "0", so "isShow" is always written after each request.
            String value = "0";
            if (person != null) {
                value = person.getDataFieldValue("isShow");
            }
            sp.putString("isShow", value);

        }

        @Override
        public void onResponseFailed(String result) {
            sp.putString("isShow", "0");
        }
    }

    /**
     * Each timer run posts what == 1 to timeHandler, which runs the ad-info request on the
     * handler's thread.
     */
    private void autoFlush() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    timeHandler.sendMessage(msg);
                }
            };
        }
        if (mTimer != null) {
            // The first run has zero delay, then repeats every 300 000 ms (5 minutes) until
            // onPause cancels it.
            mTimer.schedule(mTimeTask, 0, 300000);    //每300秒刷新一次
        }

    }

    TimerTask mTimeTask;

    /**
     * Lets hosted fragments switch the status bar between dark and light content through
     * MyStatusBarUtil.
     */
    public void showStatusBarBlackEvent(boolean isBlack){
        MyStatusBarUtil.setImmersionStatusBar(this,isBlack);
    }

    /**
     * Opens the drawer through the hosted fragment; nothing happens before updateMainFragment
     * exists.
     */
    public void showMyPersonalCenterDrawerLayout() {
        if(updateMainFragment!=null){
            updateMainFragment.openDrawerLayout();
        }
    }
}
