/*
 * Hands out one shared CommonLog tagged qpyapp, the same instance on every call.
 */
package com.synetec.handscanner.util;

/**
 * 日志工厂
 */
public class LogFactory {
    private static final CommonLog log = new CommonLog("qpyapp");

    public static CommonLog createLog() {
        return log;
    }
}
