/*
 * Reports a Base64 string on success, or an error message as a string.
 */
package com.synetec.handscanner.helper.listener;

public interface OnImageUrlToBase64Listener {
    void onFinish(String base64);
    void onError(String e);
}
