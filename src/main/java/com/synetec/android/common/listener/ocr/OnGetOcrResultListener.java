/*
 * Delivers one code string; having a single method, it can be supplied as a lambda.
 */
package com.synetec.android.common.listener.ocr;

/**
 * ocr识别结果监听
 */
public interface OnGetOcrResultListener {
    void onResult(String code);
}
