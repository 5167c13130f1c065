package com.synetec.handscannerupdate.warehouse;

class WarehouseEditAdddActivity$15$1$1 implements WarehouseEditAdddActivity.IGetDefultStkid {
    final WarehouseEditAdddActivity$15$1 this$2;

    WarehouseEditAdddActivity$15$1$1(WarehouseEditAdddActivity$15$1 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Puts the default stkid found for the chosen warehouse and product into et_stkidReturn.
     */
    public void getStkid(String stkid) {
        this.this$2.this$1.this$0.et_stkidReturn.setText(stkid);
    }
}
