/*
 * Initializes JPush, Umeng, Baidu statistics and mPaaS in that order on the given Application.
 * mPaaS gets parameters built by MriverInitImpl from the same Application.
 */
package com.synetec.handscanner.helper;

import android.app.Application;

import com.baidu.mobstat.StatService;
import com.mpaas.MP;
import com.synetec.handscanner.ui.mpaas.init.MriverInitImpl;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

/**
 * 同意隐私政策后初始化第三方SDK：推送、统计、小程序
 */
public class SDKinitHelper {

    public static void initSDK(Application app) {
        JPushInterface.init(app);
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
        StatService.start(app);
        MP.init(app, new MriverInitImpl().initParam(app));
    }
}
