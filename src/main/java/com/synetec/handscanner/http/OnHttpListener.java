/*
 * Callbacks for an HTTP request: a preparation hook, a success with the result text and a failure
 * with an error text.
 */
package com.synetec.handscanner.http;

/**
 * Http请求回调
 */
public interface OnHttpListener {
    void onRequestPrepared();

    void onResponseSuccess(String result);

    void onResponseFailed(String error);
}
