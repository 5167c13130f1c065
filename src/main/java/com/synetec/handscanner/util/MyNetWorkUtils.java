/*
 * Reports network availability by returning ConnectivityUtil.isOnline for the given context.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.http.ConnectivityUtil;

/**
 * 网络是否可用
 */
public class MyNetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtil.isOnline(context);
    }
}
