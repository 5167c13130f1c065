package com.synetec.handscanner.http.okhttp;

import okhttp3.Call;

/**
 * Envelope callback: onSuccess for State 1, onFailure for another State, onError for a transport error.
 */
public interface ResponseCallback {
    void onError(Call call, ReturnValue result);

    void onSuccess(ReturnValue result);

    void onFailure(ReturnValue result);
}
