/*
 * Callback reporting only the integer position of a selected item.
 */
package com.synetec.android.common.listener;

public interface OnDialogViewListener {
    void onSelectedItem(int position);
}
