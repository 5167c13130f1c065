/*
 * Callback passing back a selected key together with its result string.
 */
package com.synetec.android.common.listener;

public interface OnOptionPickerResultListener {
    void onSelectedResult(String key, String result);
}
