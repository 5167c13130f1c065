package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

class WarehouseEditAdddActivity$22 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity this$0;
    final Dialog val$dialog;
    final DtPurPurchaseDetials val$dtPurPurchaseDetials;

    WarehouseEditAdddActivity$22(WarehouseEditAdddActivity this$0, Dialog dialog, DtPurPurchaseDetials dtPurPurchaseDetials) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
        this.val$dtPurPurchaseDetials = dtPurPurchaseDetials;
    }

    public void sucess(Object json) {
        // Dismissal is skipped when there is no dialog or the activity is already finishing.
        if (!(this.val$dialog == null || this.this$0.isFinishing())) {
            this.val$dialog.dismiss();
        }
        // -1 is Activity.RESULT_OK. It is set before the reload, so the caller sees a change even
        // if the reload fails.
        this.this$0.setResult(-1);
        this.this$0.getPurPurchasesOrder("" + this.val$dtPurPurchaseDetials.id);
    }

    public void failue() {
        this.this$0.dismissLoadDialog();
    }
}
