/*
 * Checks connectivity through ConnectivityUtil on every broadcast received and shows a toast only
 * when the device is offline. When the device is online, nothing is shown.
 */
package com.synetec.handscanner.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * 网络状态变化：断网时提示
 */
public class OnlineBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for any delivered intent; the intent's action and extras are never read.
        if (!ConnectivityUtil.isOnline(context)) {
            ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
        }
    }
}
