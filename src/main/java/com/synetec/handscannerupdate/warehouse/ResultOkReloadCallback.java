/*
 * On success it dismisses the given dialog, marks the activity's result as RESULT_OK and reloads
 * the purchase order for the detail's id. On failure it only hides the loading dialog.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Activity;
import android.app.Dialog;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

class ResultOkReloadCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    final Dialog dialog;
    final DtPurPurchaseDetials dtPurPurchaseDetials;

    ResultOkReloadCallback(WarehouseEditAdddActivity activity, Dialog dialog, DtPurPurchaseDetials dtPurPurchaseDetials) {
        this.activity = activity;
        this.dialog = dialog;
        this.dtPurPurchaseDetials = dtPurPurchaseDetials;
    }

    public void sucess(Object json) {
        // Dismissal is skipped if either the dialog is null or the activity is already finishing.
        // The result and the reload below still run in both cases.
        if (!(this.dialog == null || this.activity.isFinishing())) {
            this.dialog.dismiss();
        }
        // RESULT_OK is set before the reload, so the caller sees a change even if the reload
        // fails.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.getPurPurchasesOrder("" + this.dtPurPurchaseDetials.id);
    }

    public void failue() {
        this.activity.dismissLoadDialog();
    }
}
