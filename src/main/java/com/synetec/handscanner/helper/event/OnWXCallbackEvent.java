/*
 * Immutable carrier for a single code string, fixed at construction and read through getCode.
 */
package com.synetec.handscanner.helper.event;

/**
 * 微信授权回调的code
 */
public class OnWXCallbackEvent {
    private String code;

    public OnWXCallbackEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
