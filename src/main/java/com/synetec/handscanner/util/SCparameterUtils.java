/*
 * Builds and sends SensorsData analytics events for the login flow. In both methods one count code
 * selects the case: 1 is visiting the login page, 2 is registering and 3 is logging in. Callers
 * build properties with setParameter and then pass the same count and object to trackAppInstall.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SCparameterUtils {

    /**
     * 统计app访问参数
     */
    public static JSONObject setParameter(Context context, int count, boolean qpy_isSuccess,String qpy_mobile,double latitude,double longitude) {
        try {
            JSONObject properties = new JSONObject();

            // Only codes 2 and 3 add the success flag, and only code 3 adds the mobile number.
            // Location, device serial and a fixed portrait label go into every result. Any
            // exception while building returns null instead.
            switch (count) {
                case 1: //1 访问登录页
                    break;
                case 2://2 注册
                    properties.put("qpy_isSuccess", qpy_isSuccess);
                    break;
                case 3://3 登录
                    properties.put("qpy_isSuccess", qpy_isSuccess);
                    properties.put("qpy_mobile", qpy_mobile);
                    break;
            }
            properties.put("latitude", latitude);
            properties.put("longitude", longitude);
            properties.put("device_id", "" + Build.SERIAL);
            properties.put("screen_orientation", "竖向");
            return properties;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * 上报app访问事件
     */
    public static void trackAppInstall(int count, JSONObject properties) {
        try {
            // Codes other than 1, 2 and 3 send nothing.
            switch (count) {
                case 1: //1 访问登录页
                    SensorsDataAPI.sharedInstance().track("app_VisitLogin", properties);
                    break;
                case 2://2 注册
                    SensorsDataAPI.sharedInstance().track("app_Register", properties);
                    break;
                case 3://3 登录
                    SensorsDataAPI.sharedInstance().track("app_LoginResult", properties);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
