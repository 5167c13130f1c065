/*
 * Returns the given message, or "error code N" when it is null or empty; code 7 with no message
 * gives "error code 7".
 */
package com.tencent.qcloud.tuicore.util;

/**
 * IM 错误码转可读描述
 */
public class ErrorMessageConverter {

    public static String convertIMError(int code, String msg) {
        return msg == null || msg.isEmpty() ? "error code " + code : msg;
    }
}
