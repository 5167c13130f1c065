/*
 * Receives callbacks from the HMS push service and only logs them, except when a new push token
 * arrives. In that case it reruns OEMPushSetting.initPush so the IM offline-push registration is
 * refreshed.
 */
package com.synetec.handscanner.im_offline;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG = "qpy：" + HUAWEIHmsMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e(TAG, "onMessageReceived message=" + message);
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.e(TAG, "onMessageSent msgId=" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        Log.e(TAG, "onSendError msgId=" + msgId);
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "onNewToken token=" + token);
        // A fresh OEMPushSetting is built for each new token, and initPush requests the token
        // again on its own thread rather than using the token passed in here.
        OEMPushSetting pushSetting = new OEMPushSetting();
        pushSetting.initPush(this);
    }

    @Override
    public void onTokenError(Exception exception) {
        Log.e(TAG, "onTokenError exception=" + exception);
    }

    @Override
    public void onMessageDelivered(String msgId, Exception exception) {
        Log.e(TAG, "onMessageDelivered msgId=" + msgId);
    }
}
