/*
 * Callback invoked with the current text after it changes.
 */
package com.synetec.android.common.listener;

public interface OnTextChangedListener {
    void onchanged(String text);
}
