/*
 * Callback receiving two selected strings, first and second, in that order.
 */
package com.synetec.android.common.listener;

public interface OnTwoOptionPickerListener {
    void onSelectedResult(String firstResult, String secoundResult);
}
