/*
 * Callback receiving a path string for an obtained image.
 */
package com.synetec.android.common.listener.img;

public interface OnGetImageResultListener {
    void onResult(String path);
}
