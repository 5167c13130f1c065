/*
 * Sends one request and hands the result to an OnHttpListener. call() stores the context, action
 * and serialized fields, passes the entity through UrlEncryptionUtil, then sends it via
 * OkHttpManage.execLoginRequest. Every callback first goes through addLogMsg, which logs only slow
 * responses. A State of -97 on failure or error shows a toast and runs exit(), which opens the
 * login screen. exit() and addLogMsg read fields that call() sets, so they depend on call() having
 * run first.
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import okhttp3.Call;

public class ApiCaller3 {
	private OnHttpListener mOnHttpListener;
	String urlStr, parameterStr;
	Map<String, Object> map;
	Context context;

	public ApiCaller3(OnHttpListener onHttpListener) {
		mOnHttpListener = onHttpListener;
	}

	public void setOnHttpListener(OnHttpListener onHttpListener) {
		mOnHttpListener = onHttpListener;
	}

	public void call(final RequestEntity requestEntity, final Context context) {
		this.context = context;
		urlStr = requestEntity.getUrl();
		map = requestEntity.getTextFields();
		// The URL string is also the action name that addLogMsg compares against the skipped
		// actions.
		method = urlStr;
		// The fields are serialized before UrlEncryptionUtil runs, so the log and slow record use
		// this string.
		parameterStr = GsonUtil.converToJson(map);
		startReqtime = System.currentTimeMillis();
		UrlEncryptionUtil.encryption(requestEntity);
		
		staDate = System.currentTimeMillis();
		OkHttpManage.getInstance().execLoginRequest(context, RequestManage.getInstance().getRequest(requestEntity), new ResponseCallback() {
			
			@Override
			public void onSuccess(ReturnValue retMsg) {
				addLogMsg(retMsg);
				// Success forwards only retMsg.Message, with no null check on retMsg, unlike
				// onFailure.
				mOnHttpListener.onResponseSuccess(retMsg.Message);
				double difminute = StringUtil.compareToDateMinute(System.currentTimeMillis(), staDate);
				// Above 25, the slow record gets the difference times 1000 and the fields
				// serialized again from map.
				if(difminute > 25){
					new ErrorOrSlowHttp(ApiCaller3.this.context).addAppRunSlowObject(difminute * 1000, urlStr, GsonUtil.converToJson(map));
				}
			}
			
			@Override
			public void onFailure( ReturnValue retMsg) {
				addLogMsg(retMsg);
				double difminute = StringUtil.compareToDateMinute(System.currentTimeMillis(), staDate);
				if (retMsg != null && retMsg.State == -97) {
					ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
					exit();
				} else {
					mOnHttpListener.onResponseFailed(retMsg != null ? retMsg.Message : null);
					if(difminute > 25){
						new ErrorOrSlowHttp(ApiCaller3.this.context).addAppRunSlowObject(difminute * 1000, urlStr, GsonUtil.converToJson(map));
					}
				}
			}
			
			@Override
			public void onError(Call call,ReturnValue retMsg) {
				addLogMsg(retMsg);
				if (retMsg != null && retMsg.State == -97) {
					ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
					exit();
				} else {
					// onError forwards the whole ReturnValue as JSON, not just Message, so a null
					// retMsg goes to GsonUtil.
					mOnHttpListener.onResponseFailed(GsonUtil.converToJson(retMsg));
				}
			}
		});
	}

	// 退出系统
	public void exit() {
		MobclickAgent.onEvent(context, "sideslip_exit_sys", UmengparameterUtils.setParameter());
		StatService.onEvent(context, "sideslip_exit_sys", "sideslip_exit_sys", 1,UmengparameterUtils.setParameter());
		// context must be an Activity, because it is cast to one to finish it after the login
		// screen starts.
		Intent it = new Intent(context, QPYLoginActivity.class);
		// The current user is cleared only when isMyCompanyScanIdate is false; otherwise the login
		// screen gets that flag instead.
		if (CommonUtil.isMyCompanyScanIdate()) {
			it.putExtra("isMyCompanyScanIdate", true);
		} else {
			DataUtil.clearCurrentUser(context);
		}
		context.startActivity(it);
		AppContext.getInstance().clearActivity();
		((Activity) context).finish();
	}
	
	public void addLogMsg(ReturnValue retMsg){
		// Logs only when retMsg is non-null, at least 5000 ms have passed since call() and the
		// device is online. A 6200 ms request shows "6秒", because the seconds are rounded down by
		// long division.
		if (retMsg != null && System.currentTimeMillis() - startReqtime >= 5000L && ConnectivityUtil.isOnline(context)) {
			ErrorOrSlowHttp log = new ErrorOrSlowHttp(context);
			String remark = "用户使用的是wifi还是流量=" + (CommonUtil.isWifi(context)? "wifi" : "流量");
			// Requests to GetUserTag and ElectricFenceAction.CheckAccess are never logged.
			if (!StringUtil.isSame(method, "GetUserTag")
					&& !StringUtil.isSame(method, "ElectricFenceAction.CheckAccess")
					&& !StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.11:10004")) {
				if(!StringUtil.isEmpty(parameterStr)){
					log.addLogMsg(parameterStr, GsonUtil.converToJson(retMsg), "action："+ method+ "  reqTime："+ (System.currentTimeMillis() - startReqtime) / 1000 + "秒  remark："+remark);
				}
			}
		}
	}

	private String method;
	/**
	 * Both timestamps are set in call(). startReqtime is used for logging and staDate for the
	 * slow-request check.
	 */
	private long startReqtime;
	private Long staDate;
}
