/*
 * Callback for a chosen date range: sucess receives both dates, and failue does nothing by
 * default.
 */
package com.synetec.handscanner.util;

/**
 * 自定义时间段选择结果
 */
public interface DefineTimeResult {
    void sucess(String startTime, String endTime);

    default void failue() {
    }
}
