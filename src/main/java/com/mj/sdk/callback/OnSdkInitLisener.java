/*
 * Receives the outcome of the license login in MJSdkService.init: success once a token is stored,
 * or the cause of failure.
 */
package com.mj.sdk.callback;

/**
 * SDK 初始化（授权登录）结果
 */
public interface OnSdkInitLisener {

    void onInitSuccess();

    void onInitFailure(Exception e);
}
