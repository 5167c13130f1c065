/*
 * Reports a loaded Bitmap on success, or the Exception on failure.
 */
package com.synetec.handscanner.helper.listener;

import android.graphics.Bitmap;

public interface OnImageUrlToBitmapListener {
    void onFinish(Bitmap bitmap);

    void onError(Exception e);
}
