/*
 * Handles the warehouse chosen in the dialog. It stores the warehouse id in the activity's whidStr
 * and shows its name in the parent's tv_warehouse. It then requests the default stkid for the
 * detail's product in that warehouse, and SaleReturnDefaultStkidCallback writes the answer into
 * et_stkidReturn.
 */
package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;

class SaleReturnWarehousePickCallback implements BaseActivity.BaseResult {
    final SaleReturnWarehousesCallback callback;

    SaleReturnWarehousePickCallback(SaleReturnWarehousesCallback callback) {
        this.callback = callback;
    }

    public void sucess(Object json) {
        DtProducts member = (DtProducts) json;
        // whidStr must be set first, because the lookup call below reads it as its warehouse
        // argument.
        this.callback.activity.whidStr = member.id;
        this.callback.tv_warehouse.setText(member.name);
        this.callback.activity.getProductsActionGetDefaultStkid("" + this.callback.dtSalReturnDetials.prodId, this.callback.activity.whidStr, new SaleReturnDefaultStkidCallback(this));
    }

    public void failue() {
    }
}
