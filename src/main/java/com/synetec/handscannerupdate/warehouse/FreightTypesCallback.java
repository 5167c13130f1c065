/*
 * Handles the freight-type list fetched for WarehouseEditAdddActivity. On success it casts the
 * result to a list and opens a selection popup anchored on img_freightType. Picking an entry
 * writes its id into a shared one-element array and its name into et_freightType. A null result,
 * and any failure, leave the screen unchanged.
 */
package com.synetec.handscannerupdate.warehouse;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;

import java.util.List;

class FreightTypesCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    /**
     * A one-element array owned by the caller. Slot 0 is overwritten on each pick, so the caller
     * reads the latest choice through its own reference.
     */
    final String[] freight_moneyId;
    final ImageView img_freightType;
    final EditText et_freightType;

    FreightTypesCallback(WarehouseEditAdddActivity activity, String[] freightMoneyId, EditText et_freightType, ImageView img_freightType) {
        this.activity = activity;
        this.freight_moneyId = freightMoneyId;
        this.et_freightType = et_freightType;
        this.img_freightType = img_freightType;
    }

    public void sucess(Object json) {
        if (json == null) {
            return;
        }
        // The cast assumes the result is a List, and any other non-null type throws
        // ClassCastException here.
        List freightTypeses = (List) json;
        if (freightTypeses != null) {
            // Shows a type-13 popup of freight types at the bottom centre. The picked id goes into
            // the one-element freight_moneyId, so the caller sees it, and the name fills
            // et_freightType.
            new SelectPicPopupWindow03(this.activity, 13, freightTypeses, obj -> {
                // Each popup item must be a GetFreightTypes, or this cast throws.
                GetFreightTypes f = (GetFreightTypes) obj;
                this.freight_moneyId[0] = f.id;
                this.et_freightType.setText(f.name);
            }).showAtLocation(this.img_freightType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void failue() {
    }
}
