package com.synetec.handscannerupdate.warehouse;

class WarehouseEditAdddActivity$15$1$1 implements WarehouseEditAdddActivity.IGetDefultStkid {
    final WarehouseEditAdddActivity$15$1 pickCallback;

    WarehouseEditAdddActivity$15$1$1(WarehouseEditAdddActivity$15$1 pickCallback) {
        this.pickCallback = pickCallback;
    }

    /**
     * Puts the default stkid found for the chosen warehouse and product into et_stkidReturn.
     */
    public void getStkid(String stkid) {
        this.pickCallback.callback.activity.et_stkidReturn.setText(stkid);
    }
}
