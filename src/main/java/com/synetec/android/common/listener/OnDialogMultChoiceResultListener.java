/*
 * Callback delivering a key string and a result string together.
 */
package com.synetec.android.common.listener;

public interface OnDialogMultChoiceResultListener {
    void onResult(String key, String result);
}
