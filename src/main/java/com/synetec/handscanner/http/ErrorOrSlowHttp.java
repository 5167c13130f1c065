/*
 * Builds and sends two kinds of report to one fixed server endpoint: slow-run records and error
 * log messages. Each report method fills a Paramats with a server action name and its fields,
 * signs it with UrlEncryptionUtil.encryption, stores the JSON form under the "data" key and wraps
 * that map in a RequestEntity. It then hands the entity to call, which runs it through
 * OkHttpManage. The stored context supplies the version code and name, and call replaces it with
 * the context it is given.
 */
package com.synetec.handscanner.http;

import android.content.Context;

import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.RequestManage;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ErrorOrSlowHttp {

	/**
	 * Read for version code and name while building reports; call overwrites it on every send.
	 */
	Context context;


	public ErrorOrSlowHttp(Context context) {
		this.context=context;
	}

	/**
	 * 
	 * 慢日志
	 * 
	 */
	public void addAppRunSlowObject(double runtime,String actionName,String parameters){
		Map<String, Object> map = new HashMap<String, Object>();
		Paramats params=new Paramats("OperateLogAction.AddAppRunSlowObject");
		// The platform value is the fixed app label with the numeric version code appended
		// directly, with no separator.
		params.setParameter("platform", "汽配云助手ANDROID"+CommonUtil.getVersionCode(context));
		params.setParameter("actionName", actionName);
		params.setParameter("parameters",parameters);
		params.setParameter("runtime",runtime);
		// Signing must come after every field is set, because the signature covers only the
		// parameters present when encryption runs.
		UrlEncryptionUtil.encryption(params);
		map.put("data", GsonUtil.converToJson(params));
		RequestEntity entity = new RequestEntity("http://203.0.113.10:10004//Hosting/AppServer.asmx/Entrance"
				, 1,map);
		call(entity,context);
	}

	
	
	public void call(RequestEntity entity,Context context){
		// Any later report method then reads versions from this context, not the one passed to the
		// constructor.
		this.context = context;
        // All three callbacks are empty, so the outcome of the request is discarded and the caller
        // gets no result or error back.
        OkHttpManage.getInstance().execRequest(context, RequestManage.getInstance().getRequest(entity),
					new ResponseCallback() {

						@Override
						public void onSuccess(ReturnValue result) {
						}

						@Override
						public void onFailure(ReturnValue mes) {

						}

						@Override
						public void onError(Call call, ReturnValue result) {

						}
					});
	}

	/**
	 * 错误日志
	 */
	public void addLogMsg(String logMessage,String logException,String actionName){
		Map<String, Object> map = new HashMap<String, Object>();
		Paramats params=new Paramats("LogManageAction.AddLogMsg");
		params.setParameter("platform", "汽配云助手ANDROID"+CommonUtil.getVersionCode(context));
		params.setParameter("source", "APP");
		params.setParameter("logLevel","ERROR");
		params.setParameter("logLogger", "汽配云助手ANDROID");
		params.setParameter("actionName", actionName);
		// logThread carries the version name, not a thread name.
		params.setParameter("logThread",CommonUtil.getVersionName(context));
		params.setParameter("logMessage",logMessage);
		params.setParameter("logException",logException);
		UrlEncryptionUtil.encryption(params);
		map.put("data", GsonUtil.converToJson(params));
		RequestEntity entity = new RequestEntity("http://203.0.113.10:10004//Hosting/AppServer.asmx/Entrance"
				, 1,map);
		call(entity,context);
	}

}
