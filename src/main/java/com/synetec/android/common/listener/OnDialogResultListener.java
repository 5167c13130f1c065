/*
 * Callback reporting a chosen position plus its result string.
 */
package com.synetec.android.common.listener;

public interface OnDialogResultListener {
    void onResult(int position, String result);
}
