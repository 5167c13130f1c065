package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;

class WarehouseEditAdddActivity$16 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity this$0;
    final DtSalReturnDetials val$dtSalReturnDetials;

    WarehouseEditAdddActivity$16(WarehouseEditAdddActivity this$0, DtSalReturnDetials dtSalReturnDetials) {
        this.this$0 = this$0;
        this.val$dtSalReturnDetials = dtSalReturnDetials;
    }

    /**
     * Closes the return dialog if open, stores midStr under "warehouse" in the app-wide store,
     * then reloads the order by the detail id.
     */
    public void sucess(Object json) {
        if (this.this$0.dialogReturn != null) {
            this.this$0.dialogReturn.dismiss();
        }
        AppContext.getInstance().put("warehouse", this.this$0.midStr);
        this.this$0.getPurPurchasesOrder("" + this.val$dtSalReturnDetials.id);
    }

    /**
     * Failure only hides the loading indicator, and dialogReturn stays open.
     */
    public void failue() {
        this.this$0.dismissLoadDialog();
    }
}
