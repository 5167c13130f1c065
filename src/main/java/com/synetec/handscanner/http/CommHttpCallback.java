/*
 * Base OnHttpListener whose prepared and success hooks do nothing and whose failure hook hands the
 * result text to HttpHelper.setHttpResponseFailedBottomTips unless failure tips are switched off.
 */
package com.synetec.handscanner.http;

import android.content.Context;

public abstract class CommHttpCallback implements OnHttpListener {

    private Context mContext;
    /**
     * Starts true, so the no-argument constructor keeps failure tips on.
     */
    private boolean isShowFailedTips = true;

    public CommHttpCallback(Context mContext, boolean isShowFailedTips) {
        this.mContext = mContext;
        this.isShowFailedTips = isShowFailedTips;
    }
    public CommHttpCallback(  boolean isShowFailedTips) {
        this.isShowFailedTips = isShowFailedTips;
    }
    public CommHttpCallback() {

    }


    @Override
    public void onRequestPrepared() {

    }

    @Override
    public void onResponseSuccess(String result) {

    }

    @Override
    public void onResponseFailed(String result) {
        if(isShowFailedTips){
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

}
