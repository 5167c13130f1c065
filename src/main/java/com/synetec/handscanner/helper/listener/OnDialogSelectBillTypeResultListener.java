/*
 * Reports a chosen bill type as its display name and its code.
 */
package com.synetec.handscanner.helper.listener;

public interface OnDialogSelectBillTypeResultListener {
    void onResult(String billName, String billCode);
}
