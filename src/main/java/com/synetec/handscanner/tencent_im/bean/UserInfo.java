package com.synetec.handscanner.tencent_im.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.synetec.handscanner.AppContext;

/**
 * 腾讯IM登录信息，保存在本地
 */
public class UserInfo {
    private static final String PREFS = "tencent_im_user_info";
    private static UserInfo instance;

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        prefs().edit().putString("userId", userId).apply();
    }

    public void setUserSig(String userSig) {
        prefs().edit().putString("userSig", userSig).apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs().edit().putBoolean("autoLogin", autoLogin).apply();
    }
}
