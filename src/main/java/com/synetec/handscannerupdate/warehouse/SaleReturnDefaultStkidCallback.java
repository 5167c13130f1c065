/*
 * Writes the stkid returned by the default-stkid lookup into the activity's et_stkidReturn field.
 * It reaches the activity through the pick callback's parent.
 */
package com.synetec.handscannerupdate.warehouse;

class SaleReturnDefaultStkidCallback implements WarehouseEditAdddActivity.IGetDefultStkid {
    final SaleReturnWarehousePickCallback pickCallback;

    SaleReturnDefaultStkidCallback(SaleReturnWarehousePickCallback pickCallback) {
        this.pickCallback = pickCallback;
    }

    public void getStkid(String stkid) {
        this.pickCallback.callback.activity.et_stkidReturn.setText(stkid);
    }
}
