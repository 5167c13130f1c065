package com.synetec.handscanner.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyStatusBarUtil;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.broadcast.OnlineBroadCastReceiver;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.presenter.PDAScanControlPresenter;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.util.Date;

/**
 * Base for app screens: beep and vibrate feedback, status-bar setup, token refresh,
 * permission-dialog broadcasts and per-user parameter loading on resume.
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {
    public GestureDetector mDetector;
    public User mUser;
    /**
     * 播放声音流
     */
    private MediaPlayer mediaPlayer;
    protected boolean playBeep;
    protected boolean vibrate;
    public Activity mActivity;
    ScrollerListener scrollerListener;
    protected LocalBroadcastManager lbm;
    JurisdictionBroadCast jurisdictionBroadCast;
    OnlineBroadCastReceiver onlineBroadCastReceiver;
    PDAScanControlPresenter pdaScanControlPresenter;

    /**
     * Swipe callbacks a screen can register through setScrollerListener.
     */
    public interface ScrollerListener {
        /**
         * 右滑动
         */
        void right();

        void left();
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }


    /**
     * 初始化声音
     */
    protected void initBeepSound() {
        // The player is built once; later calls reuse it until playSound changes the type.
        if (playBeep && mediaPlayer == null) {
            // 使用音乐流播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            setsound();
        }
    }

    public void setsound() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(beepListener);

        AssetFileDescriptor file;
        if (type == 0) {
            file = getResources().openRawResourceFd(R.raw.super_voice);
        } else {
            file = getResources().openRawResourceFd(R.raw.super_voice);
        }
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor is closed once it has been handed to the player.
            file.close();
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.prepare();
        } catch (IOException e) {
            // If preparing the player fails it is dropped, and the play methods skip the sound
            // because they check for null.
            mediaPlayer = null;
        }
    }

    /**
     * 当系统初始化在活动中完成时，我们希望振动并且播放“哔”的一声。这可以在Share activity的之后被调用。
     */
    protected void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms when vibrate is enabled.
            vibrator.vibrate(200L);
        }
    }

    /**
     * 当MediaPlayer停止的时候， 播放声音结束在听者完成的时候。我们希望回到正确的状态，以便我们可以再次播放声音。
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding on completion lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };


    int type = 0;

    public void playSound(int type) {
        // A new player is built only when the requested type differs from the current one; the
        // same type reuses the existing player.
        if (this.type != type) {
            if (type == 1) {
                this.type = 1;
                setsound();
            } else {
                this.type = 0;
                setsound();
            }
        }
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 振动
     */
    public void playVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Callback for checkAppInfo; sucess receives the result object.
     */
    public interface BaseResult {
        void sucess(Object str0);

        void failue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity must be set before isImmersionBarEnabled runs, because the dark-mode branch
        // passes mActivity.
        mActivity = this;
        mSharedPreferencesHelper = new SharedPreferencesHelper(this);
        isImmersionBarEnabled(false, false, null);
        // lbm must exist before onStart, where registerBroadcast uses it.
        lbm = LocalBroadcastManager.getInstance(this);

        // The token check below reads mUser, so this call comes first.
        getUserBean();

        addGesture();

        // The token is refreshed at creation only when compareToDate reports 5 or more since the
        // stored "time", a user is loaded and logged in, and this is not StartActivity.
        long timestamp = StringUtil.parseLong(AppContext.getInstance().get("time") + "", 0);
        long compare = StringUtil.compareToDate(System.currentTimeMillis(), timestamp);
        if (compare >= 5 && mUser != null && AppContext.getInstance().isLogin() && !(this instanceof StartActivity)) {
            requestToken(getTokenRequestResult2);
        }

        FinishSelectActivity.getInstance().addActivity(this);

        jurisdictionBroadCast = new JurisdictionBroadCast();

        initListener();
    }

    protected void isImmersionBarEnabled(boolean isImmersionBar, boolean isDark, View bar) {
        if (isImmersionBar) {
            // Immersive status bar and background clearing apply only on API 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                MyStatusBarUtil.setImmersionStatusBar(this);
                getWindow().setBackgroundDrawable(null);
            }
            // The bar is resized to the status-bar height so content starts below it. Its layout
            // params must already exist.
            if (bar != null)
                bar.getLayoutParams().height = MyStatusBarUtil.getStatusBarHeight(mActivity);
        }
        if (isDark) {
            MyStatusBarUtil.setStatusBarDarkMode(mActivity, true);
        }

    }

    private boolean isImmersionBar = false;

    /**
     * Records the status-bar choice and returns it unchanged.
     */
    protected boolean isImmersionBarEnabled(boolean isStatusBar, boolean isDark) {
        isImmersionBar = isStatusBar;
        if (isStatusBar) {
            if (Build.VERSION.SDK_INT >= 21) {
                MyStatusBarUtil.setImmersionStatusBar(this);
                getWindow().setBackgroundDrawable(null);
            }
        }
        if (isDark) {
            MyStatusBarUtil.setStatusBarDarkMode(mActivity, true);
        }
        return isStatusBar;
    }

    /**
     * 注册广播
     */
    public void registerBroadcast() {
        // Registered in onStart and unregistered in onStop, so the receiver is live only while the
        // activity is visible.
        if (jurisdictionBroadCast != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.broadcast.jurisdictionbroadcast2");
            filter.addAction("cn.broadcast.jurisdictionbroadcast.cancle2");
            lbm.registerReceiver(jurisdictionBroadCast, filter);
        }
    }

    class JurisdictionBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast2")) {
                // The dialog opens only when isERP parses to 1 and the user code differs from the
                // fixed value compared here.
                if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                    quanxianDialog(BaseActivity.this);
            } else if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast.cancle2")) {
                if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        }
    }

    private void addGesture() {
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mDetector is created in onCreate, so touch events before that would fail. The fling
        // handler returns false and consumes nothing.
        return mDetector.onTouchEvent(event);
    }

    /**
     * 获取appinfo信息
     */
    public String appVersionStr, appUpdateInfoStr, appDownUrlStr, appIsForced, appVersionName;

    UpdateInfoService baseUpdateInfoService;

    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        // Returns an empty string if the package cannot be found.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void exitCurrentUser() {
        // The current user is cleared before the login screen opens, and this activity finishes so
        // back does not return to it.
        DataUtil.clearCurrentUser(this);
        startActivity(new Intent(this, QPYLoginActivity.class));
        finish();
    }

    /**
     * Static, so every BaseActivity shares one permission dialog. The checks before show and
     * dismiss stop a second copy from opening, and let the cancel broadcast close the dialog
     * whichever activity opened it.
     */
    static AlertDialog alertDialog;

    private void quanxianDialog(Context context) {
        if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_u_denglu, null);
        TextView tv_dlg_sure = (TextView) shareView.findViewById(R.id.tv_dlg_sure);
        TextView tv_content = (TextView) shareView.findViewById(R.id.tv_content);
        tv_dlg_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a new access application; the button text then changes to invite
                // a repeat request.
                addAccessApplication(context);
                tv_dlg_sure.setText("  重新申请  ");
                String time = StringUtil.formatDateTime(new Date());
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText("您于" + time + "向管理员发起访问申请，请等待管员授权。");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareView.findViewById(R.id.tv_dlg_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
                    alertDialog.dismiss();
                }
                // All tracked activities are closed and the user cleared before the login screen
                // starts.
                AppContext.getInstance().clearActivity();
                DataUtil.clearCurrentUser(context);
                Intent intent = new Intent(context, QPYLoginActivity.class);
                // The context is typed as Context, not Activity. The new-task flag keeps
                // startActivity valid if a non-activity context is passed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alertDialog.setView(shareView);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallowing the back key, together with setCanceledOnTouchOutside(false), leaves
                // the two buttons as the only way to close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        if (alertDialog != null && !alertDialog.isShowing() && !isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Callback for the user-rights check; both paths receive the raw response text.
     */
    public interface CheckTight {
        void sucess(String str);

        void failure(String str);
    }

    public static void getProductsActionGetUserRights(Context context, User user, final CheckTight mCheckTight) {
        Paramats paramats = new Paramats("ProductsAction.GetUserRights", user.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    String blocked = returnValue.getDataFieldValue("IsNewAddStkId");
                    // Success requires IsNewAddStkId to equal exactly "1". An unparsable reply, or
                    // any other value, goes to failure with the raw result.
                    if (StringUtil.isSame(blocked, "1")) {
                        mCheckTight.sucess(result);
                    } else {
                        mCheckTight.failure(result);
                    }
                } else {
                    mCheckTight.failure(result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                mCheckTight.failure(result);
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    public static void addAccessApplication(final Context context) {
        final User user = DataUtil.findCurrentUser(context);

        // Coordinates stay 0 unless AppContext holds a Double under the key; a value of any other
        // type is ignored.
        double longitude = 00;
        if (AppContext.getInstance().get("longitude") instanceof Double) {
            longitude = (double) AppContext.getInstance().get("longitude");
        }
        double latitude = 00;
        if (AppContext.getInstance().get("latitude") instanceof Double) {
            latitude = (double) AppContext.getInstance().get("latitude");
        }
        String address = AppContext.getInstance().get("addsress") + "";
        Paramats paramats = new Paramats("ElectricFenceAction.AddAccessApplication", user.rentid);

        // Parameters are filled only when a user was found; otherwise a toast reports the empty
        // input.
        if (user != null && address != null) {
            paramats.setParameter("user_id", user.userid);
            paramats.setParameter("mobile", user.mobile);
            paramats.setParameter("longitude", longitude);
            paramats.setParameter("latitude", latitude);
            // The concatenation above turns a missing address into the text "null", so that value
            // is treated as empty and replaced, just like "".
            if (address.equals("") || address == null || address.equals("null")) {
                paramats.setParameter("address", "未知地址");
            } else {
                paramats.setParameter("address", address);
            }
            paramats.setParameter("user_name", user.username);
        } else {
            ToastUtil.showToast("参数为空");
        }
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
            }

            @Override
            public void onResponseFailed(String result) {
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        apiCaller.entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcast();
    }

    private SharedPreferencesHelper mSharedPreferencesHelper;

    @Override
    protected void onStop() {
        super.onStop();


        // Going to the background resets the shared flag that onResume uses to detect a return to
        // the foreground.
        if (!CommonUtil.isAppOnForeground(this)) {
            AppContext.isActive = false;

            if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
                getUserTag();
            } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
                getUserTag();
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {

        }
        if (jurisdictionBroadCast != null) {
            lbm.unregisterReceiver(jurisdictionBroadCast);
        }
    }

    @Override
    protected void onResume() {
        // Push and analytics SDKs start only after either privacy-agreement flag is set; the two
        // keys enable the same calls.
        if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
            JPushInterface.onResume(this);
            MobclickAgent.onPageStart(getName());  //统计页面
            MobclickAgent.onResume(this);   // 统计时长
            StatService.onPageStart(this, getName());
            StatService.onResume(this);
        } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
            JPushInterface.onResume(this);
            MobclickAgent.onPageStart(getName());  //统计页面
            MobclickAgent.onResume(this);   // 统计时长
            StatService.onPageStart(this, getName());
            StatService.onResume(this);
        }


        // AppContext.isActive is cleared in onStop only when the whole app leaves the foreground,
        // so this block runs once per return to the foreground rather than on every screen change.
        if (!AppContext.isActive) {
            AppContext.isActive = true;

            if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
                getUserTag();
            } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
                getUserTag();
            }

            checkAppInfo(new BaseResult() {
                @Override
                public void sucess(Object object) {
                    // The update dialog appears only when the server version number is greater
                    // than the installed version code and no download is already running. The
                    // service is built once and reused.
                    if (StringUtil.parseDouble(appVersionStr) > CommonUtil.getVersionCode(BaseActivity.this)) {
                        if (!UpdateInfoService.isDownLoadApp) {
                            if (baseUpdateInfoService == null)
                                baseUpdateInfoService = new UpdateInfoService(BaseActivity.this, "qpyun.apk", false);
                            baseUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr, (int) StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 0);
                        }
                    }
                }

                @Override
                public void failue() {

                }
            });

            // The token is also refreshed on every return to the foreground while logged in.
            if (mUser != null && AppContext.getInstance().isLogin()) {
                requestToken(getTokenRequestResult2);
            }
        }


        // The receiver instance is reused across resumes; it listens for Wi-Fi and connectivity
        // changes.
        if (onlineBroadCastReceiver == null) {
            onlineBroadCastReceiver = new OnlineBroadCastReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//监听wifi连接状态变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi开关状态变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听网络连接变化
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(onlineBroadCastReceiver, filter);

        if (pdaScanControlPresenter == null)
            pdaScanControlPresenter = new PDAScanControlPresenter(this);
        pdaScanControlPresenter.getPDASerialNumberAuthority();

        // The whole parameter batch runs only while "isEditTranPriceAndQty" is absent from
        // AppContext, and only for ERP users. Once that key is present, later resumes skip every
        // fetch.
        if (AppContext.getInstance().get("isEditTranPriceAndQty") == null && mUser != null && HomepageHelper.isOpenErp(mUser.getIsERP())) {
            GetUserParamtUtils.getInstence().getAppIsMark(this, mUser);
            GetUserParamtUtils.getInstence().getStockOutActionGetVendorCoderule(this, mUser);
            GetUserParamtUtils.getInstence().getPopedomActionGetPictureWatermarkText(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetRequiredFields(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "receiving");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "saleorder");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "Customer");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "supplier");
            GetUserParamtUtils.getInstence().getProductActionGetModuleParameter(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetSysParameters(this, mUser);
            GetUserParamtUtils.getInstence().getIsModuleParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getIsYCSapParameter(this, mUser);
            GetUserParamtUtils.getInstence().getProductsActionGetUserRights(this, mUser);
            GetUserParamtUtils.getInstence().getCompanyActionGetDataAuthVendor(this, mUser);
            GetUserParamtUtils.getInstence().getDMSActionGetDataTypies(this, mUser);
            GetUserParamtUtils.getInstence().checkUpdataMobileCheck(this, mUser);
            GetUserParamtUtils.getInstence().checkUpdataWifiPrintCheck(this, mUser);
            GetUserParamtUtils.getInstence().getUserActionGetUserDepartment(this, mUser);
            GetUserParamtUtils.getInstence().getGetRequiredField(this, mUser);
            GetUserParamtUtils.getInstence().getProductParms(this, mUser);
            GetUserParamtUtils.getInstence().getMyInfoParameter(this, mUser);
            // The extra popedom check runs only for series_type "1".
            if ("1".equals(mUser.series_type)) {
                GetUserParamtUtils.getInstence().getPopedomActionYuChaiAppPopedomCheck(this, mUser);
            }
            GetUserParamtUtils.getInstence().getUserRoleActionGetAppUserRoleAllPopedom(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetUserParameter(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetUserParameterOrderStartTime(this, mUser);
            GetUserParamtUtils.getInstence().getTaskActionGetWmsUserParametersByIds(this, mUser);
            GetUserParamtUtils.getInstence().getUserParameterActionGetUserParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getFindAccountByOpenIdParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getGetCompanyByXpartsIdParameter(this, mUser, new SharedPreferencesHelper(this));
        }
        super.onResume();
    }
}
