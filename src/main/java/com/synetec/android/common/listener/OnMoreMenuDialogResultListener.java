/*
 * Callback passing back a selected key string and its result string.
 */
package com.synetec.android.common.listener;

public interface OnMoreMenuDialogResultListener {
    void onSelectedResult(String key, String result);
}
