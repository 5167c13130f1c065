/*
 * Turns the fetched warehouse list into a selection dialog of type 0. It keeps the return detail
 * and tv_warehouse so that SaleReturnWarehousePickCallback can fill the field and look up the
 * default stkid for the detail's product. Failures are ignored.
 */
package com.synetec.handscannerupdate.warehouse;

import android.widget.TextView;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;

import java.util.ArrayList;
import java.util.List;

class SaleReturnWarehousesCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    final DtSalReturnDetials dtSalReturnDetials;
    final TextView tv_warehouse;

    SaleReturnWarehousesCallback(WarehouseEditAdddActivity activity, TextView tv_warehouse, DtSalReturnDetials dtSalReturnDetials) {
        this.activity = activity;
        this.tv_warehouse = tv_warehouse;
        this.dtSalReturnDetials = dtSalReturnDetials;
    }

    public void sucess(Object json) {
        List mapList = new ArrayList();
        List<DtProducts> list = (List) json;
        // A null or empty result still opens the dialog with an empty list, rather than throwing
        // as the reason callbacks do on null.
        if (list != null && list.size() > 0) {
            mapList.addAll(list);
        }
        DialogUtil.initDialog(this.activity, mapList, 0, new SaleReturnWarehousePickCallback(this));
    }

    public void failue() {
    }
}
