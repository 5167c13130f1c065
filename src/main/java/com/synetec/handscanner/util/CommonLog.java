/*
 * Writes info and error lines to Logcat under a fixed tag, turning any object, including null,
 * into text with String.valueOf.
 */
package com.synetec.handscanner.util;

import android.util.Log;

/**
 * 日志输出
 */
public class CommonLog {
    private final String tag;

    public CommonLog(String tag) {
        this.tag = tag;
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
