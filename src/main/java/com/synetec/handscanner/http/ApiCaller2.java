/*
 * Sends requests to the back end and routes the replies to an OnHttpListener or to a caller's
 * ResponseCallback. The entrace family fills a Paramats with fields of the current user,
 * serializes it into a "data" parameter, and hands the RequestEntity to call(). call() checks
 * connectivity, shows or hides one reused loading dialog, and picks an OkHttp manager. The shared
 * responseCallback then dismisses the dialog, logs slow requests and handles token expiry by
 * exit(). An instance holds per-request state (method, parameterStr, timestamps,
 * needReconnection), so overlapping requests on one instance overwrite each other's values.
 */
package com.synetec.handscanner.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.OkHttpTimeChangeManage;
import com.synetec.handscanner.http.okhttp.RequestManage;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求处理<p>
 * <p>
 * 这个类负责处理后台服务的调用, 封装服务响应
 */

public class ApiCaller2 {
    /**
     * Loading dialog created once and reused by later calls on this instance; it is set back to
     * null when a call asks for no dialog, so the next call with a dialog builds a new one.
     */
    private Dialog dialog = null;
    /**
     * Receives the results handled by responseCallback; it may be null, and each notification
     * checks for that.
     */
    private OnHttpListener mOnHttpListener;
    /**
     * Stored on every call() that gets online, but no shown method reads it; dismissDialog()
     * decides from dialog.isShowing() alone.
     */
    private boolean isShowDialog = true;
    /**
     * Set only by the reconnecting entrace overload; nothing shown clears it, so after it is set
     * to true, later calls on this instance also take the reconnect path.
     */
    private boolean needReconnection = false;
    /**
     * Used for toasts, dialogs, analytics and exit(); several paths cast it to Activity, so it
     * must be one whenever a dialog is used or exit() runs.
     */
    Context context;
    /**
     * Set just before the request is sent; addLogMsg() measures elapsed time from it.
     */
    private long startReqtime;

    public ApiCaller2() {
    }

    public ApiCaller2(
            OnHttpListener onHttpListener) {
        this.mOnHttpListener = onHttpListener;
    }

    public void setOnHttpListener(OnHttpListener listener) {
        this.mOnHttpListener = listener;

    }

    /**
     * Action name used for routing and for slow-request logs; entrace variants set it from
     * Paramats.Action, while call() fills it from the URL only when it is still empty.
     */
    private String method;
    /**
     * Start time in milliseconds that onSuccess and onFailure compare with the end time for the
     * slow-request threshold.
     */
    private Long staDate;

    /**
     * Sends request through the shared responseCallback, so results reach mOnHttpListener. When
     * offline, nothing is sent: a toast shows and the listener gets a JSON ReturnValue with State
     * -99 and an empty Pager.
     */
    public void call(RequestEntity request, Context context, boolean showDialog) {
        this.context = context;
        // A method left over from an earlier request on this instance is kept, because the URL is
        // used only when method is empty.
        if (StringUtil.isEmpty(method)) {
            method = request.getUrl();
        }
        if (!ConnectivityUtil.isOnline(context)) {
            String re;
            ReturnValue value = new ReturnValue();
            value.Pager = "";
            value.State = -99;
            value.Message = "请检查网络";
            re = JSON.toJSONString(value);
            ToastUtil.showmToast(context, "请检查网络", 1);
            if (mOnHttpListener != null) {
                mOnHttpListener.onResponseFailed(re);
            }
            return;
        }
        staDate = System.currentTimeMillis();
        this.isShowDialog = showDialog;
        if (showDialog) {
            if (dialog == null) {
                dialog = DialogUtil.createLoadingDialog(context,
                        context.getResources().getString(R.string.wait));
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
            // The context cast throws ClassCastException unless context is an Activity; a
            // finishing Activity gets no dialog.
            if (dialog != null && !dialog.isShowing()) {
                // Activity正在关闭时不显示Dialog
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        } else {
            // Dropping the reference makes a later call with showDialog true build a fresh dialog
            // for its own context.
            dismissDialog();
            dialog = null;
        }
        startReqtime = System.currentTimeMillis();
        // Only the "ReportsAction.SalesReport" action goes through OkHttpTimeChangeManage; every
        // other action uses OkHttpManage. In both branches needReconnection chooses the reconnect
        // variant over the login variant.
        if (StringUtil.isSame(method, "ReportsAction.SalesReport")) {
            if (needReconnection) {
                OkHttpTimeChangeManage.getInstance().execReconnectRequest(context,
                        RequestManage.getInstance().getRequest(request), responseCallback);
            } else {
                OkHttpTimeChangeManage.getInstance().execLoginRequest(context,
                        RequestManage.getInstance().getRequest(request), responseCallback);
            }
        } else {
            if (needReconnection) {
                OkHttpManage.getInstance().execReconnectRequest(context,
                        RequestManage.getInstance().getRequest(request), responseCallback);
            } else {
                OkHttpManage.getInstance().execLoginRequest(context,
                        RequestManage.getInstance().getRequest(request), responseCallback);
            }
        }
    }

    /**
     * Same connectivity and dialog handling as the three-argument call(), but results go to the
     * passed responseCallback, which shadows the field, so this class's handler and
     * mOnHttpListener are not notified. When offline, the callback gets onFailure with State -99
     * and both Message and error_msg set.
     */
    public void call(RequestEntity request, Context context, boolean showDialog, boolean isCloud, ResponseCallback responseCallback) {
        this.context = context;
        if (StringUtil.isEmpty(method)) {
            method = request.getUrl();
        }
        if (!ConnectivityUtil.isOnline(context)) {
            ReturnValue value = new ReturnValue();
            value.Pager = "";
            value.State = -99;
            value.Message = "请检查网络";
            value.error_msg = "请检查网络";
            ToastUtil.showmToast(context, "请检查网络", 1);
            if (responseCallback != null) {
                responseCallback.onFailure(value);
            }
            return;
        }
        staDate = System.currentTimeMillis();
        this.isShowDialog = showDialog;
        if (showDialog) {
            if (dialog == null) {
                dialog = DialogUtil.createLoadingDialog(context,
                        context.getResources().getString(R.string.wait));
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
            if (dialog != null && !dialog.isShowing()) {
                // Activity正在关闭时不显示Dialog
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        } else {
            dismissDialog();
            dialog = null;
        }
        startReqtime = System.currentTimeMillis();
        // Always uses the cloud variant of OkHttpManage, whatever the isCloud argument.
        OkHttpManage.getInstance().execLoginCloudRequest(context,
                RequestManage.getInstance().getRequest(request), responseCallback);
    }

    /**
     * Shared handler for every three-argument call(); it reads method, parameterStr, staDate and
     * context from the instance, so they must still describe the request that is completing.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onError(Call request,ReturnValue value) {
            dismissDialog();
            addLogMsg(value);
            // State -97 is treated as an expired or invalid token: the user gets a toast and
            // exit() sends them to the login screen instead of notifying the listener.
            if (value!=null&&value.State == -97) {
                ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
                exit();
            } else if (mOnHttpListener != null) {
                // Unlike onFailure, the whole ReturnValue is passed as JSON, not just its Message.
                mOnHttpListener.onResponseFailed(GsonUtil.converToJson(value));
            }
        }

        @Override
        public void onSuccess(ReturnValue value) {
            dismissDialog();
            addLogMsg(value);
            if (mOnHttpListener != null) {
                // The listener receives only value.Message, which the handler passes on as the
                // payload.
                mOnHttpListener.onResponseSuccess(value.Message);
            }

            long staDat = System.currentTimeMillis();//结束时间
            // The elapsed value from StringUtil.compareToDateMinute is compared with 25 and passed
            // on multiplied by 1000 as the slow-request figure, together with the action and the
            // serialized parameters.
            double staDate2 = StringUtil.compareToDateMinute(staDat, staDate);
            if (staDate2 > 25) {//耗时超过阈值，就收集起来
                new ErrorOrSlowHttp(context).addAppRunSlowObject(staDate2 * 1000, method, parameterStr);
            }

        }

        @Override
        public void onFailure(ReturnValue value) {
            dismissDialog();
            addLogMsg(value);
            long staDat = System.currentTimeMillis();//结束时间
            // Computed before the token check, but a State -97 reply returns early and never
            // reaches the slow-request report below.
            double staDate2 = StringUtil.compareToDateMinute(staDat, staDate);
            if (value!=null&&value.State == -97) {
                ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
                exit();
                return;
            } else {
                // A failure with a non-empty Message passes that text to the listener; a null
                // value or empty Message is replaced by a JSON ReturnValue with State -1000, so
                // the listener always receives some string.
                if (value != null && !StringUtil.isEmpty(value.Message)) {
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onResponseFailed(value.Message);
                    }
                } else {
                    ReturnValue value1 = new ReturnValue();
                    value1.Pager = "";
                    value1.State = -1000;
                    value1.Message = "请求异常";
                    if (mOnHttpListener != null) {
                        mOnHttpListener.onResponseFailed(JSON.toJSONString(value1));
                    }
                }

            }
            if (staDate2 > 25) {//耗时超过阈值，就收集起来
                new ErrorOrSlowHttp(context).addAppRunSlowObject(staDate2 * 1000, method, parameterStr);
            }
        }
    };

    /**
     * Serialized request parameters of the latest entrace call, kept for slow-request reports and
     * addLogMsg().
     */
    String parameterStr;

    /**
     * Standard entry: adds IfErp, rentId, chainId, user id, user_name, usertoken and xpartsid from
     * the stored user when one exists, and uses rentid as the shard id if none is set. The request
     * goes to path + "Entrance" with the JSON in "data".
     */
    public void entrace(String path, Paramats object, Context context, boolean showDialog) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        User user = DataUtil.findCurrentUser(context);
        if (user != null) {
            object.setParameter("IfErp", user.isERP);
            object.setParameter("rentId", user.rentid);
            object.setParameter("chainId", user.chainid);
            //数据中心地址使用datecenterId
            if (StringUtil.isContain(path, "203.0.113.10:10001") || StringUtil.isContain(path, "dc.datacenter.example")) {
                object.setParameter("userid", user.datecenterId);
            } else {
                object.setParameter("userId", user.userid);
            }
            object.setParameter("user_name", user.username);
            object.setParameter("usertoken", user.userToken);
            object.setParameter("xpartsid",user.xpartscompanyid);
            if (TextUtils.isEmpty(object.getShardId())) {
                object.setShardId(user.rentid);
            }
        }
        // Runs before serialization, so whatever it changes in object ends up in the JSON that is
        // sent.
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }

    /**
     * Variant where caller-given rentId, chainId and xpartsid override the user's values, and
     * stored rentid, chainid or userid that parse to zero or less are replaced by "1". For
     * example, rentid "0" with no rentId argument sends rentId "1", while rentid "25" sends "25".
     */
    public void entraceErpEmpty(String path, Paramats object, Context context, boolean showDialog, String xpartsid, String rentId, String chainId) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        User user = DataUtil.findCurrentUser(context);
        if (user != null) {
            object.setParameter("IfErp", user.isERP);
            if (!StringUtil.isEmpty(rentId)) {
                object.setParameter("rentId", rentId);
            } else {
                object.setParameter("rentId", MyIntegerUtils.parseDouble(user.rentid) <= 0 ? "1" : user.rentid);
            }
            if (!StringUtil.isEmpty(chainId)) {
                object.setParameter("chainId", chainId);
            } else {
                object.setParameter("chainId", MyIntegerUtils.parseDouble(user.chainid) <= 0 ? "1" : user.chainid);
            }
            //数据中心地址使用datecenterId
            if (StringUtil.isContain(path, "203.0.113.10:10001") || StringUtil.isContain(path, "dc.datacenter.example")) {
                object.setParameter("userid", user.datecenterId);
            } else {
                object.setParameter("userId", MyIntegerUtils.parseDouble(user.userid) <= 0 ? "1" : user.userid);
            }
            object.setParameter("user_name", user.username);
            object.setParameter("usertoken", user.userToken);
            if (!StringUtil.isEmpty(xpartsid)) {
                object.setParameter("xpartsid", xpartsid);
            } else {
                object.setParameter("xpartsid",user.xpartscompanyid);
            }
            // 传入的rentId优先作为shardId
            if (!StringUtil.isEmpty(rentId)) {
                object.setShardId(rentId);
            } else {
                if (TextUtils.isEmpty(object.getShardId())) {
                    if (!StringUtil.isEmpty(rentId)) {
                        object.setShardId(rentId);
                    } else {
                        object.setShardId(MyIntegerUtils.parseDouble(user.rentid) <= 0 ? "1" : user.rentid);
                    }
                }
            }
        }
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }

    /**
     * Sends object as given, with no fields from the stored user added, still through the shared
     * call() path.
     */
    public void entrace(String path, Paramats object, Context context, boolean showDialog, boolean flagA, boolean flagB, boolean flagC) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);

    }

    /**
     * Same as the overload above: no user fields are added before sending.
     */
    public void entraceSimple(String path, Paramats object, Context context, boolean showDialog) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }


    //重连
    public void entrace(boolean needReconnection, String path, Paramats object, Context context, boolean showDialog) {
        this.needReconnection = needReconnection;
        entrace(path, object, context, showDialog);
    }

    /**
     * Like the standard entrace, but without user_name and xpartsid.
     */
    public void entrace(String path, Paramats object, Context context, boolean showDialog, boolean isNewAdd) {

        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        User user = DataUtil.findCurrentUser(context);
        if (user != null) {
            object.setParameter("IfErp", user.isERP);
            object.setParameter("rentId", user.rentid);
            object.setParameter("chainId", user.chainid);
            //数据中心地址使用datecenterId
            if (StringUtil.isContain(path, "203.0.113.10:10001") || StringUtil.isContain(path, "dc.datacenter.example")) {
                object.setParameter("userid", user.datecenterId);
            } else {
                object.setParameter("userId", user.userid);
            }
            object.setParameter("usertoken", user.userToken);
            if (TextUtils.isEmpty(object.getShardId())) {
                object.setShardId(user.rentid);
            }
        }
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }

    /**
     * Adds user fields except rentId and chainId; the shard id still defaults to the user's rentid
     * when empty.
     */
    public void entrace(String path, Paramats object, Context context, boolean showDialog, boolean flagA, boolean flagB) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        User user = DataUtil.findCurrentUser(context);
        if (user != null) {
            object.setParameter("IfErp", user.isERP);
            //数据中心地址使用datecenterId
            if (StringUtil.isContain(path, "203.0.113.10:10001") || StringUtil.isContain(path, "dc.datacenter.example")) {
                object.setParameter("userid", user.datecenterId);
            } else {
                object.setParameter("userId", user.userid);
            }
            object.setParameter("user_name", user.username);
            object.setParameter("usertoken", user.userToken);
            object.setParameter("xpartsid",user.xpartscompanyid);
            if (TextUtils.isEmpty(object.getShardId())) {
                object.setShardId(user.rentid);
            }
        }
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }

    /**
     * Caller supplies chainId and xpartsid, while rentId and the shard id default still come from
     * the stored user.
     */
    public void entrace(String path, String chainid, String xpartid, Paramats object, Context context, boolean showDialog) {
        this.method = object.Action;
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        User user = DataUtil.findCurrentUser(context);
        if (user != null) {
            object.setParameter("IfErp", user.isERP);
            //数据中心地址使用datecenterId
            if (StringUtil.isContain(path, "203.0.113.10:10001") || StringUtil.isContain(path, "dc.datacenter.example")) {
                object.setParameter("userid", user.datecenterId);
            } else {
                object.setParameter("userId", user.userid);
            }
            object.setParameter("rentId", user.rentid);
            object.setParameter("chainId", chainid);
            object.setParameter("user_name", user.username);
            object.setParameter("usertoken", user.userToken);
            object.setParameter("xpartsid", xpartid);
            if (TextUtils.isEmpty(object.getShardId())) {
                object.setShardId(user.rentid);
            }
        }
        UrlEncryptionUtil.encryption(object);
        String parameterStr = GsonUtil.converToJson(object);
        this.parameterStr = parameterStr;
        params.put("data", parameterStr);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, showDialog);
    }

    /**
     * Posts a plain form map to path without adding "Entrance"; rentId, chainId and userId from
     * the current user are written into the caller's map, so the caller sees those entries
     * afterwards. No dialog is shown.
     */
    public void entrace(Context context, String path, Map<String, Object> params) {
        this.context = context;
        if (params == null) {
            params = new HashMap<>();
        }
        User user = DataUtil.findCurrentUser(context);
        params.put("rentId", user.rentid);
        params.put("chainId", user.chainid);
        params.put("userId", user.userid);
        RequestEntity request = new RequestEntity(path, 1, params);
        call(request, context, false);
    }

    /**
     * Sends only code, xpartsid and orderid, with no Paramats serialization and no user fields;
     * parameterStr keeps its value from any earlier request.
     */
    public void entrace(String path, Context context, String code, String xpartsid, String orderid) {
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("xpartsid", xpartsid);
        params.put("orderid", orderid);
        // 组装请求
        RequestEntity request = new RequestEntity(path + "Entrance", 1, params);
        call(request, context, false);
    }

    /**
     * Sends params to path unchanged and without a dialog; results go only to the given callback,
     * through the five-argument call().
     */
    public void entrace(String path, Context context, Map<String, Object> params, ResponseCallback responseCallback) {
        this.context = context;
        // 组装请求
        RequestEntity request = new RequestEntity(path, 1, params);
        call(request, context, false, false, responseCallback);
    }

    /**
     * Needs context to be an Activity; a dialog belonging to a finishing Activity is left alone.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Activity正在关闭时不操作Dialog
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Records an exit event with both analytics SDKs, then opens QPYLoginActivity. In the
     * isMyCompanyScanIdate case the stored user is kept and the flag goes to the login screen;
     * otherwise the stored user is cleared first. All tracked activities are then cleared and the
     * current one finished, so context must be an Activity.
     */
    public void exit() {
        MobclickAgent.onEvent(context, "sideslip_exit_sys", UmengparameterUtils.setParameter());
        StatService.onEvent(context, "sideslip_exit_sys", "sideslip_exit_sys", 1, UmengparameterUtils.setParameter());
        Intent intent = new Intent(context, QPYLoginActivity.class);
        if (CommonUtil.isMyCompanyScanIdate()) {
            intent.putExtra("isMyCompanyScanIdate", true);
        } else {
            DataUtil.clearCurrentUser(context);
        }
        context.startActivity(intent);
        AppContext.getInstance().clearActivity();
        ((Activity) context).finish();
    }

    /**
     * 记录耗时较长的请求。
     */
    public void addLogMsg(ReturnValue returnValue) {
        // Requests that took under five seconds are not logged.
        if (System.currentTimeMillis() - startReqtime < 5000) {
            return;
        }
        if (!ConnectivityUtil.isOnline(context)) {
            return;
        }
        ErrorOrSlowHttp errorOrSlowHttp = new ErrorOrSlowHttp(context);
        // Records whether the device was on wifi or mobile data, taken at logging time rather than
        // when the request was sent.
        String remark = "用户使用的是wifi还是流量=";
        if (CommonUtil.isWifi(context)) {
            remark += "wifi";
        } else {
            remark += "流量";
        }
        // These two actions are never logged.
        if (StringUtil.isSame(method, "GetUserTag") || StringUtil.isSame(method, "ElectricFenceAction.CheckAccess")) {
            return;
        }
        String url = "http://203.0.113.20:10004//Hosting/AppServer.asmx/";
        if (StringUtil.isContain(url, "203.0.113.10:10004")) {
            return;
        }
        // Requests sent without serialized parameters, such as the code/orderid and raw-map
        // overloads, are skipped.
        if (StringUtil.isEmpty(parameterStr)) {
            return;
        }

        // Integer division gives whole seconds: for example, 12,400 ms elapsed gives reqTime "12".
        String reqTime = (System.currentTimeMillis() - startReqtime) / 1000 + "";
        errorOrSlowHttp.addLogMsg(parameterStr, GsonUtil.converToJson(returnValue), "action：" + method + "  reqTime：" + reqTime + "秒" + "  remark：" + remark);
    }
}
