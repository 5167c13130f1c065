/*
 * Builds a new map of statistics parameters: the current user's rentid, chainid, userid and
 * username when a user is present, and the device model in every case.
 */
package com.synetec.handscanner.util;

import android.os.Build;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;

import java.util.HashMap;
import java.util.Map;

public class UmengparameterUtils {

    /**
     * 统计事件参数：当前用户与设备
     */
    public static Map<String, String> setParameter() {
        Map<String, String> map = new HashMap<>();
        // Guards against both a missing application instance and a missing user; in either case
        // the map holds only device_model.
        User user = AppContext.getInstance() == null ? null : AppContext.getInstance().getUserBean();
        if (user != null) {
            map.put("rentid", user.rentid);
            map.put("chainid", user.chainid);
            map.put("userid", user.userid);
            map.put("username", user.username);
        }
        map.put("device_model", Build.MODEL);
        return map;
    }
}
