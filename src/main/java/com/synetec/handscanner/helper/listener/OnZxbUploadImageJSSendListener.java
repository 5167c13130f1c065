/*
 * Success-only callback that passes a single image path string.
 */
package com.synetec.handscanner.helper.listener;

public interface OnZxbUploadImageJSSendListener {
    void onSuccess(String imgPath);
}
