/*
 * Receives a request's outcome: response JSON on success, otherwise an error code and message.
 */
package com.synetec.handscanner.http.okhttp;

public interface ResponseJavaCallback {
    void onSuccess(String json);
    void onFailure(int errorCode, String msg);
}
