package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

class WarehouseEditAdddActivity$18 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity this$0;
    final Dialog val$dialogHandle;
    final DtPurPurchaseDetials val$dtPurPurchaseDetials;

    WarehouseEditAdddActivity$18(WarehouseEditAdddActivity this$0, Dialog dialog, DtPurPurchaseDetials dtPurPurchaseDetials) {
        this.this$0 = this$0;
        this.val$dialogHandle = dialog;
        this.val$dtPurPurchaseDetials = dtPurPurchaseDetials;
    }

    /**
     * Closes the handling dialog first, then reloads the order by the detail id so the screen
     * shows the change.
     */
    public void sucess(Object json) {
        if (this.val$dialogHandle != null) {
            this.val$dialogHandle.dismiss();
        }
        this.this$0.getPurPurchasesOrder("" + this.val$dtPurPurchaseDetials.id);
    }

    /**
     * Failure only hides the loading indicator, and dialogHandle stays open.
     */
    public void failue() {
        this.this$0.dismissLoadDialog();
    }
}
