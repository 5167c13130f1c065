/*
 * Callback giving just the integer position of a selected menu item.
 */
package com.synetec.android.common.listener;

public interface OnMoreMenuDialogCallBackListener {
    void onSelectedItem(int position);
}
