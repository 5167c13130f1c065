/*
 * Reads the IM login state from the IM SDK's current login user. A null or empty user id counts as
 * not logged in.
 */
package com.tencent.qcloud.tuicore;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * IM 登录状态
 */
public class TUILogin {

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static boolean isUserLogined() {
        return !TextUtils.isEmpty(getLoginUser());
    }
}
