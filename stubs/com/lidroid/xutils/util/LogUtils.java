// Stand-in for com.lidroid.xutils.util.LogUtils (xUtils): logs under a tag naming the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static String tag() {
        StackTraceElement c = new Throwable().getStackTrace()[2];
        String cls = c.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + c.getMethodName() + "(L:" + c.getLineNumber() + ")";
    }

    public static void e(String content) {
        Log.e(tag(), content);
    }

    public static void i(String content) {
        Log.i(tag(), content);
    }
}
