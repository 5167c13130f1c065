/*
 * Result of one SDK query as passed on by MJSdkService: the response JSON text, or the exception.
 */
package com.mj.sdk.callback;

/**
 * 查询回调：成功返回响应 json，失败返回异常
 */
public interface QueryCallBack {

    void onSuccess(String responseBody);

    void onFail(Exception e);
}
