package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;

class WarehouseEditAdddActivity$15$1 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity$15 this$1;

    WarehouseEditAdddActivity$15$1(WarehouseEditAdddActivity$15 this$1) {
        this.this$1 = this$1;
    }

    /**
     * The chosen warehouse id is stored in whidStr first. It is then passed, with the product id
     * as a string, to look up that warehouse's default stkid.
     */
    public void sucess(Object json) {
        DtProducts member = (DtProducts) json;
        this.this$1.this$0.whidStr = member.id;
        this.this$1.val$tv_warehouse.setText(member.name);
        this.this$1.this$0.getProductsActionGetDefaultStkid("" + this.this$1.val$dtSalReturnDetials.prodId, this.this$1.this$0.whidStr, new WarehouseEditAdddActivity$15$1$1(this));
    }

    public void failue() {
    }
}
