/*
 * Callback receiving one result string from a response.
 */
package com.synetec.android.common.listener;

public interface OnResponseListener {
    void onResult(String result);
}
