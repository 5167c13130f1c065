package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * 聊天模块使用的数字工具类，与主工程的MyIntegerUtils相同
 */
public class MyIntegerUtils extends com.synetec.handscanner.util.MyIntegerUtils {
}
