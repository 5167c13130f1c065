/*
 * Callback passing back a single selected result string.
 */
package com.synetec.android.common.listener;

public interface OnOptionPickerListener {
    void onSelectedResult(String result);
}
