/*
 * Handles the result of a request on a purchase detail. On success it dismisses the handling
 * dialog, if one was given, and reloads the purchase order by the detail's id. On failure it only
 * hides the loading dialog.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

class HandleDialogReloadCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    final Dialog dialogHandle;
    final DtPurPurchaseDetials dtPurPurchaseDetials;

    HandleDialogReloadCallback(WarehouseEditAdddActivity activity, Dialog dialogHandle, DtPurPurchaseDetials dtPurPurchaseDetials) {
        this.activity = activity;
        this.dialogHandle = dialogHandle;
        this.dtPurPurchaseDetials = dtPurPurchaseDetials;
    }

    public void sucess(Object json) {
        if (this.dialogHandle != null) {
            this.dialogHandle.dismiss();
        }
        // The empty-string prefix turns the id into text whatever its type, so 57 becomes "57".
        this.activity.getPurPurchasesOrder("" + this.dtPurPurchaseDetials.id);
    }

    public void failue() {
        this.activity.dismissLoadDialog();
    }
}
