/*
 * Callback handing back a single untyped result object to the caller.
 */
package com.synetec.android.common.listener;

public interface OnBaseResultListener {
    void onResult(Object o);
}
