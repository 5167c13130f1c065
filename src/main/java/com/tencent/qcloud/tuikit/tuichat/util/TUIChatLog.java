/*
 * Thin wrapper over android Log that prefixes each tag, e.g. tag "Input" logs as "TUIChat-Input".
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

/**
 * 聊天组件日志
 */
public class TUIChatLog {
    private static final String PREFIX = "TUIChat-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
