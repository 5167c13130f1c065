/*
 * Adds a signature to outgoing request parameters. Both overloads add the fixed platform, the app
 * version and a time token, then sort the parameters by key. They join a prefix with every value
 * in key order and store StringUtil.encrypt followed by encryptMD5 of that string as "_appsign".
 * The RequestEntity form works on the text-field map and takes its prefix from the URL. The
 * Paramats form uses the action name as its prefix and also adds fromApp.
 */
package com.synetec.handscanner.http;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Parametere;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlEncryptionUtil {
	public static void encryption(RequestEntity params) {
		Map<String, Object> parms = params.getTextFields();
		if (parms == null) {
			// A missing map is created and stored back into the entity, so the added fields and
			// the signature reach the request.
			parms = new HashMap<String, Object>(4);
			params.setTextFields(parms);
		}
		parms.put("Platform", "Android汽配云助手");
		parms.put("AppVersion", AppContext.getInstance().getVersionCode());
		parms.put("app_time_token",CommonUtil.getTimeKey());
		// 转化为list
		List<Map.Entry<String, Object>> parmList = new ArrayList<Map.Entry<String, Object>>(
				parms.entrySet());
		// 排序
		Collections.sort(parmList, new Comparator<Map.Entry<String, Object>>() {
			@Override
			public int compare(Map.Entry<String, Object> me1, Map.Entry<String, Object> me2) {
				return me1.getKey().toString().compareTo(me2.getKey().toString());
			}
		});
		// 拼接字符串
		StringBuilder parmStr = new StringBuilder(params.getUrl().substring(params.getUrl().lastIndexOf("/")));
		for(Map.Entry<String, Object> params2:parmList){
			// Only values are joined, never keys. A zero Double or Float becomes "0" rather than
			// "0.0", a List becomes fastjson text, and null becomes an empty string. For example,
			// runtime 0.0 gives "0", while 1.5 gives "1.5".
			if(params2.getValue() instanceof Double && Double.valueOf(params2.getValue().toString()) ==0d){
				parmStr.append("0");
			}else if(params2.getValue() instanceof Float  && Float.valueOf(params2.getValue().toString())== 0f){
				parmStr.append("0");
			}else if(params2.getValue() instanceof List){
				String s = JSON.toJSONString(params2.getValue());
				parmStr.append(s);
			}else{
				parmStr.append(params2.getValue()==null?"":params2.getValue());
			}
		}
		// Added after the string is built, so the signature is not part of its own input.
		parms.put("_appsign", StringUtil.encryptMD5(StringUtil.encrypt(parmStr.toString())));
	}

	
	public static void encryption(Paramats params) {
		params.setParameter("Platform", "Android汽配云助手");
		params.setParameter("AppVersion", AppContext.getInstance().getVersionCode());
		params.setParameter("fromApp","1");
		params.setParameter("app_time_token", CommonUtil.getTimeKey());
		List<Parametere> parms = params.Parameteres;
		// 排序
		Collections.sort(parms, new Comparator<Parametere>() {
			@Override
			public int compare(Parametere o1, Parametere o2) {
				return o1.Key.compareTo(o2.Key);
			}
		});
		// 拼接字符串
		StringBuilder parmStr = new StringBuilder(params.Action);
		for(int i=0;i<parms.size();i++){
			if(parms.get(i).Value instanceof Double && Double.valueOf(parms.get(i).Value.toString())==0){
				parmStr.append("0");
			}else if(parms.get(i).Value instanceof Float  && Float.valueOf(parms.get(i).Value.toString())==0){
				parmStr.append("0");
			}else if(parms.get(i).Value instanceof List){
				String s = JSON.toJSONString(parms.get(i).Value);
				parmStr.append(s);
			}else{
				parmStr.append(parms.get(i).Value==null?"":parms.get(i).Value);
			}
		}
		params.setParameter("_appsign", StringUtil.encryptMD5(StringUtil.encrypt(parmStr.toString())));
		params.keys=null;//用后清空
	}
	
}
