/*
 * Callback receiving a Bitmap on success or the Exception on failure.
 */
package com.synetec.android.common.listener.img;

import android.graphics.Bitmap;

public interface ImageCallBackListener {
    void onSuccess(Bitmap bitmap);

    void onFailed(Exception e);
}
