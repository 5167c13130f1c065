/*
 * Sends one request through OkHttpManage and routes its outcome to an OnHttpListener, while
 * recording slow or failed calls through ErrorOrSlowHttp. call records the URL, fields and start
 * times in instance fields, which the anonymous callback and addLogMsg then read. When the result
 * state is -97, the listener is skipped and exit logs the user out. Each ApiCaller therefore holds
 * the state of its latest call.
 */
package com.synetec.handscanner.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.RequestManage;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import okhttp3.Call;

public class ApiCaller {
    Context context;
    String urlStr;
    String parameterStr;
    Map<String, Object> map;
    private String method;
    int isupload = 0;
    private OnHttpListener mOnHttpListener;
    private long startReqtime;

    public ApiCaller(OnHttpListener onHttpListener) {
        this.mOnHttpListener = onHttpListener;
    }

    public void setOnHttpListener(OnHttpListener onHttpListener) {
        this.mOnHttpListener = onHttpListener;
    }

    /**
     * The URL and fields are read before UrlEncryptionUtil.encryption runs, so method,
     * parameterStr and map keep the values the entity held before that call.
     */
    public void call(RequestEntity entity, final Context context) {
        this.context = context;
        staDate = System.currentTimeMillis();
        this.urlStr = entity.getUrl();
        map = entity.getTextFields();
        startReqtime = System.currentTimeMillis();
        method = urlStr;
        parameterStr = GsonUtil.converToJson(map);
        UrlEncryptionUtil.encryption(entity);
        if (entity instanceof MultipartFormEntity) {
            isupload = 1;
        }
        OkHttpManage.getInstance().execLoginRequest(context, RequestManage.getInstance().getRequest(entity), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                addLogMsg(result);
                // State -97 is the case the toast reports as an expired or invalid token, so it
                // ends the session instead of reaching the listener.
                if (result != null && result.State == -97) {
                    ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
                    exit();
                } else {
                    mOnHttpListener.onResponseFailed(result != null ? result
                            .Message : null);
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                addLogMsg(result);
                // The listener gets only the value under the "table" key of result.Message, not
                // the whole message.
                mOnHttpListener.onResponseSuccess(JsonUtil
                        .getJsonValueByKey(result.Message, "table"));

                double d = StringUtil.compareToDateMinute(System.currentTimeMillis(), staDate);
                // When compareToDateMinute on now and staDate returns more than 25, the call is
                // recorded as slow with that value times 1000.
                if (d > 25) {
                    new ErrorOrSlowHttp(ApiCaller.this.context).addAppRunSlowObject(d * 1000, urlStr, GsonUtil.converToJson(map));
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                addLogMsg(result);
                // Unlike onSuccess, this path reports slowness only outside the -97 branch,
                // because exit is called there instead.
                double d = StringUtil.compareToDateMinute(System.currentTimeMillis(), staDate);

                if (result != null && result.State == -97) {
                    ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
                    exit();
                } else {
                    mOnHttpListener.onResponseFailed(result != null ? result.Message : null);
                    if (d > 25) {
                        new ErrorOrSlowHttp(ApiCaller.this.context).addAppRunSlowObject(d * 1000, urlStr, GsonUtil.converToJson(map));
                    }
                }

            }
        });
    }

    /**
     * Set at the start of call, before the request is sent, so it is non-null whenever a callback
     * reads it.
     */
    private Long staDate;

    /**
     * The context must be an Activity, because it is cast and finished at the end. The login
     * screen is started before user info and activities are cleared, and the scan-company flag
     * keeps the stored user.
     */
    public void exit() {
        MobclickAgent.onEvent(context, "sideslip_exit_sys", UmengparameterUtils.setParameter());
        StatService.onEvent(context, "sideslip_exit_sys", "sideslip_exit_sys", 1, UmengparameterUtils.setParameter());

        Intent i = new Intent(context, QPYLoginActivity.class);
        // 如果是从扫一扫过来的，不清除数据
        if (CommonUtil.isMyCompanyScanIdate()) {
            i.putExtra("isMyCompanyScanIdate", true);
        } else {
            DataUtil.clearCurrentUser(context);
        }

        context.startActivity(i);
        MySPUtils.clearUserInfo();

        AppContext.getInstance().exitMriverApp();
        AppContext.getInstance().clearActivity();
        ((Activity) context).finish();
    }

    public void addLogMsg(ReturnValue result) {
        // Logs only when there is a result, at least 5000 ms have passed since startReqtime and
        // the device is online. For example, 7300 ms gives a reqTime of 7 seconds by integer
        // division.
        if (result != null && (System.currentTimeMillis() - startReqtime) >= 5000) {
            if (ConnectivityUtil.isOnline(context)) {
                ErrorOrSlowHttp errorOrSlowHttp = new ErrorOrSlowHttp(context);

                String remark = (CommonUtil.isWifi(context)) ? "用户使用的是wifi还是流量=wifi" : "用户使用的是wifi还是流量=流量";

                // Requests named GetUserTag or ElectricFenceAction.CheckAccess, or with an empty
                // parameter string, are never logged.
                if (StringUtil.isSame(method, "GetUserTag") || StringUtil.isSame(method, "ElectricFenceAction.CheckAccess")
                        || StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.11:10004") || StringUtil.isEmpty(parameterStr)) {
                    return;
                }
                errorOrSlowHttp.addLogMsg(parameterStr, GsonUtil.converToJson(result),
                        "action：" + method + "  reqTime：" + (System.currentTimeMillis() - startReqtime) / 1000 + "秒  remark：" + remark);
            }

        }
    }
}
