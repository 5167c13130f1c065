package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;

class WarehouseEditAdddActivity$15$1 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity$15 callback;

    WarehouseEditAdddActivity$15$1(WarehouseEditAdddActivity$15 callback) {
        this.callback = callback;
    }

    /**
     * The chosen warehouse id is stored in whidStr first. It is then passed, with the product id
     * as a string, to look up that warehouse's default stkid.
     */
    public void sucess(Object json) {
        DtProducts member = (DtProducts) json;
        this.callback.activity.whidStr = member.id;
        this.callback.tv_warehouse.setText(member.name);
        this.callback.activity.getProductsActionGetDefaultStkid("" + this.callback.dtSalReturnDetials.prodId, this.callback.activity.whidStr, new WarehouseEditAdddActivity$15$1$1(this));
    }

    public void failue() {
    }
}
