/*
 * Base okhttp ResponseCallback. On failure it passes the result to HttpHelper to show bottom tips
 * unless the flag was turned off; success and error do nothing until a subclass overrides them.
 */
package com.synetec.handscanner.http;

import android.content.Context;

import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;

import okhttp3.Call;

public abstract class CommHttpYJRCallback implements ResponseCallback {

    private Context mContext;
    /**
     * Defaults to true, so the no-argument constructor always shows failure tips.
     */
    private boolean isShowFailedTips = true;

    public CommHttpYJRCallback() {
    }

    public CommHttpYJRCallback(Context context, boolean isShowFailedTips) {
        mContext = context;
        this.isShowFailedTips = isShowFailedTips;
    }

    @Override
    public void onFailure(ReturnValue ret) {
        if (isShowFailedTips) {
            //显示失败提示
            HttpHelper.setYJRHttpResponseFailedBottomTips(ret);
        }
    }

    @Override
    public void onSuccess(ReturnValue ret) {
    }

    /**
     * Unlike onFailure, this shows no tip; a subclass must override it to react.
     */
    @Override
    public void onError(Call call, ReturnValue ret) {

    }

}
