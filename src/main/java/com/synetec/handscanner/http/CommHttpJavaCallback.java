/*
 * Base ResponseJavaCallback whose success hook does nothing and whose failure hook shows errMsg as
 * a bottom toast, unless failure tips are switched off.
 */
package com.synetec.handscanner.http;

import android.content.Context;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.okhttp.ResponseJavaCallback;

public abstract class CommHttpJavaCallback implements ResponseJavaCallback {

    private Context mContext;
    private boolean isShowFailedTips = true;

    public CommHttpJavaCallback(Context mContext, boolean isShowFailedTips) {
        this.mContext = mContext;
        this.isShowFailedTips = isShowFailedTips;
    }

    public CommHttpJavaCallback(boolean isShowFailedTips) {
        this.isShowFailedTips = isShowFailedTips;
    }

    public CommHttpJavaCallback() {

    }


    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (isShowFailedTips) {
            // Takes the context from AppContext.getContext(), not the field, so the toast does not
            // depend on which constructor supplied a context.
            MyToastUtils.toastBottomView(AppContext.getContext(), errMsg);
        }
    }


}
