/*
 * Pulls the custom "ext" payload out of the Intent that opens the app from an offline push
 * notification.
 */
package com.synetec.handscanner.im_offline.notification;

import android.content.Intent;
import android.os.Bundle;

/**
 * 离线推送点击打开时，从Intent中取出自定义消息体(ext)
 */
public class ParseNotification {

    /** 没有时为null */
    public static String parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        // getStringExtra returns null when "ext" is stored as a non-String type, so the Bundle
        // fallback below turns such a value into text with String.valueOf.
        String ext = intent.getStringExtra("ext");
        Bundle extras = intent.getExtras();
        if (ext == null && extras != null && extras.get("ext") != null) {
            ext = String.valueOf(extras.get("ext"));
        }
        return ext;
    }
}
