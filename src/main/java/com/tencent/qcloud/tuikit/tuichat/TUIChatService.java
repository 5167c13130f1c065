/*
 * Gives chat code the shared application context by returning whatever TUIConfig holds, which is
 * null before it is set.
 */
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * 聊天组件服务，提供应用上下文
 */
public class TUIChatService {

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
