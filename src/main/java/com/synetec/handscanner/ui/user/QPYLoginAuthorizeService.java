/*
 * Polls a remote check every few seconds until an experience login is authorized, then signs in
 * with the returned account and stops. startScheduledTask stores the request values and starts a
 * single-thread scheduled executor. Its task runs only while the app is not logged in, and it
 * calls requestLoginAuthData. That callback either logs in through QPYLoginManager or ends polling
 * via cancelScheduledFuture, which onDestroy also calls. Instances are reached through
 * getInstance.
 */
package com.synetec.handscanner.ui.user;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.IMEventHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class QPYLoginAuthorizeService extends Service {

    public static final String TAG = "QPYLoginAuthorizeService";

    private String rentId;
    private String chainId;
    private String mobile;
    private String validCode;

    private double latitude = 0;
    private double longitude = 0;

    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mExecutor;

    private Activity mActivity;

    private static class QPYLoginAuthorizeServiceHolder {
        private static final QPYLoginAuthorizeService authorizeService = new QPYLoginAuthorizeService();
    }

    public static QPYLoginAuthorizeService getInstance(){
        return QPYLoginAuthorizeServiceHolder.authorizeService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogUtils.d(TAG + " 开启服务 ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    
    public void updateActivityInstance(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call overwrites the stored request values, and the running task reads them on its next
     * poll. A new executor starts only when no future is pending, so repeated calls do not stack
     * tasks.
     */
    public void startScheduledTask(Activity activity,
                                   String rentId, String chainId, String mobile, String validCode,
                                   double latitude, double longitude) {
        mActivity = activity;
        this.rentId = rentId;
        this.chainId = chainId;
        this.mobile = mobile;
        this.validCode = validCode;

        this.latitude = latitude;
        this.longitude = longitude;

        if(mScheduledFuture == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first poll runs after 2 seconds, and each later one runs 3 seconds after the
            // previous run ends. If each run returns at once, polls happen at about 2 s, 5 s and 8
            // s.
            mScheduledFuture = mExecutor.scheduleWithFixedDelay(mUploadRunnable, 2, 3, TimeUnit.SECONDS);
        }
    }

    Runnable mUploadRunnable = () -> {
        // Once the app reports a login, the request is skipped, but the schedule is not cancelled.
        if(AppContext.getInstance().isLogin() == false) {
            MyLogUtils.d("定时任务开始执行：：： requestLoginAuthData()");
            requestLoginAuthData();
        }
    };

    private void requestLoginAuthData() {
        IMEventHelper.getLoginAuthExperienceSatus(rentId, chainId, mobile, validCode, (type, json) -> {
            // With type 0 the JSON is parsed. An authstatus of exactly "1" logs in and stops
            // polling, while a null parse result or any other status leaves polling running for
            // the next try.
            if(type == 0) {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if(returnValue != null) {
                    String loginStatus = returnValue.getDataFieldValue("authstatus");
                    String account = returnValue.getDataFieldValue("account");
                    String pwd = returnValue.getDataFieldValue("pwd");
                    if(!TextUtils.isEmpty(loginStatus) && loginStatus.equals("1")) {
                        QPYLoginManager.getInstance().setLocationInfo(latitude, longitude);
                        QPYLoginManager.getInstance().commitLogin(mActivity, false, account, pwd);
                        cancelScheduledFuture();
                    }
                }
            }
            else {
                // Any non-zero type ends polling instead of retrying.
                cancelScheduledFuture();
            }
        });
    }

    public void cancelScheduledFuture() {

        if(mScheduledFuture != null) {
            // cancel(true) may interrupt a poll in progress. The fields are nulled so that a later
            // startScheduledTask builds a fresh executor.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if(mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        if(mActivity != null) {
            mActivity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelScheduledFuture();
    }
}
