/*
 * Adapter for OnHttpListener: all three callbacks are empty, so a subclass overrides only what it
 * handles; the stored context is not read in this class.
 */
package com.synetec.handscanner.http;

import android.content.Context;

/**
 * Http回调接口
 *
 */
public abstract class DefaultHttpCallback implements OnHttpListener {

    private Context mContext;

    public DefaultHttpCallback() {
    }

    public DefaultHttpCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onRequestPrepared() {
    }

    @Override
    public void onResponseFailed(String error) {
    }

    @Override
    public void onResponseSuccess(String result) {
    }
}
