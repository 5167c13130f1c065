package com.tencent.qcloud.tuikit.tuicontact;

/**
 * 联系人组件常量
 */
public class TUIContactConstants {
    /**
     * 自定义消息数据格式版本
     */
    public static final int version = 4;
}
