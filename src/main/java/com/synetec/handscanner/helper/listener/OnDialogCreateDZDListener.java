/*
 * Returns the dialog plus printer count, chosen radio label, and cash and bank account codes.
 */
package com.synetec.handscanner.helper.listener;

import android.app.Dialog;

public interface OnDialogCreateDZDListener {
    void onResult(Dialog dialog, int PRINTER_COUNT, String radioBtnCheckNameStr, String cashAccountCode, String bankAccountCode);
}
