/*
 * Callback reporting a clicked position together with a string result.
 */
package com.synetec.android.common.listener;

public interface OnClickEventResultListener {
    void onResult(int position, String result);
}
