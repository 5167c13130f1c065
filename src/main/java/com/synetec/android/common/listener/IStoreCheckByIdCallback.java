/*
 * Callback with one no-argument hook for success and one for failure.
 */
package com.synetec.android.common.listener;

public interface IStoreCheckByIdCallback {
    void sucess();

    void failue();
}
