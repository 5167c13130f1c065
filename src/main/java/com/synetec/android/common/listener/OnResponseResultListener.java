/*
 * Callback receiving a step code integer together with a result string.
 */
package com.synetec.android.common.listener;

public interface OnResponseResultListener {
    void onResult(int stepCode, String result);
}
