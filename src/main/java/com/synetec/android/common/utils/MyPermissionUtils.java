/*
 * Checks whether the app holds location permission.
 */
package com.synetec.android.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述：权限状态查询
 */
public class MyPermissionUtils {

    /**
     * 是否已授予定位权限（精确或大致）
     */
    public static boolean isLocationPermissionOpen(Context context) {
        // Either fine or coarse access counts as granted, so true does not imply precise location.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
