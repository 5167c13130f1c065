/*
 * Holds the single application context that the TUI helpers read. It stays null until
 * setAppContext has run.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

/**
 * TUI 组件全局配置，保存应用上下文
 */
public class TUIConfig {

    private static Context appContext;

    /**
     * 应用启动时设置一次（Application.onCreate）
     */
    public static void setAppContext(Context context) {
        // Keeps the application context rather than the argument itself, so passing an Activity
        // does not hold on to it.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
