/*
 * Gives contact code the application context, read from the core config on each call.
 */
package com.tencent.qcloud.tuikit.tuicontact;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * 联系人组件服务，提供应用上下文
 */
public class TUIContactService {

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
