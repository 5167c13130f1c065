/*
 * Success-only upload callback passing one string named group; it has no failure method.
 */
package com.synetec.handscanner.helper.listener;

/**
 * describe:上传图片成功的监听
 */
public interface OnUploadImageCallbackListener {
    void onSuccess(String group);
}
