package com.synetec.handscanner.im_offline;

/**
 * 配置项
 * 华为离线推送配置
 */
public class PrivateConstants {

    public static String huaweiBadgeClassName = "com.synetec.handscanner.ui.StartActivity";//角标活动页面类名 eg:com.tencent.xxx.SplashActivity

    //申请的是华为或荣耀China，填写如下
    public static long huaweiPushBussinessId = 27990;//华为后台推送厂商key
    //申请的是华为Abroad，填写如下
    public static long huaweiPushBussinessIdAbroad = 0;//华为后台推送厂商key

}
