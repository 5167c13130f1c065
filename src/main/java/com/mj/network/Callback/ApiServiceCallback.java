/*
 * Result of one HTTP request: the response text on success, or the exception that ended it.
 */
package com.mj.network.Callback;

/**
 * 接口请求回调：成功返回响应内容，失败返回异常
 */
public interface ApiServiceCallback {

    void onSuccess(String responseBody);

    void onFailure(Exception e);
}
