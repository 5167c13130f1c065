package com.synetec.handscanner.http.okhttp;

import okhttp3.Call;

/**
 * Raw body callback of execSVGRequest.
 */
public interface SvgResponseCallback {
    void onSuccess(String data);

    void onError(Call call);

    void onFailure();
}
