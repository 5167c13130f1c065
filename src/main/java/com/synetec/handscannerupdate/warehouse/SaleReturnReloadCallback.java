/*
 * After a successful request it closes the activity's dialogReturn and stores the activity's
 * midStr in the app-wide AppContext under "warehouse". It then reloads the order by the detail's
 * id through getPurPurchasesOrder. On failure it only hides the loading dialog.
 */
package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;

class SaleReturnReloadCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    final DtSalReturnDetials dtSalReturnDetials;

    SaleReturnReloadCallback(WarehouseEditAdddActivity activity, DtSalReturnDetials dtSalReturnDetials) {
        this.activity = activity;
        this.dtSalReturnDetials = dtSalReturnDetials;
    }

    public void sucess(Object json) {
        if (this.activity.dialogReturn != null) {
            this.activity.dialogReturn.dismiss();
        }
        // This runs before the reload, so the stored value is already in place when
        // getPurPurchasesOrder is called.
        AppContext.getInstance().put("warehouse", this.activity.midStr);
        this.activity.getPurPurchasesOrder("" + this.dtSalReturnDetials.id);
    }

    public void failue() {
        this.activity.dismissLoadDialog();
    }
}
