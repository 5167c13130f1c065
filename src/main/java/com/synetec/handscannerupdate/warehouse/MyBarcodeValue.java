/*
 * Opens a dialog holding a one-line field. An editor action with non-blank text passes the trimmed
 * code to the barcode listener and closes the dialog, and closing the dialog in any way calls the
 * close listener.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

/**
 * Barcode input view: the scanner types the code into its field and the enter key hands it over.
 */
public class MyBarcodeValue {

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnBarcodeListener {
        void onBarcode(String sCode);
    }

    public static void openBarcodeView(Activity activity, OnCloseListener closeListener, OnBarcodeListener barcodeListener) {
        final Dialog dialog = new Dialog(activity);
        final EditText etCode = new EditText(activity);
        etCode.setSingleLine(true);
        etCode.setHint("请扫描条码");
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            String sCode = etCode.getText().toString().trim();
            // Blank input is consumed but leaves the dialog open.
            if (sCode.length() > 0) {
                barcodeListener.onBarcode(sCode);
                // Dismiss fires the close listener, so onClose follows onBarcode.
                dialog.dismiss();
            }
            return true;
        });
        dialog.setContentView(etCode);
        dialog.setOnDismissListener(d -> closeListener.onClose());
        dialog.show();
    }
}
