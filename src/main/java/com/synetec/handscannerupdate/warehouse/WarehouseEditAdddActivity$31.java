package com.synetec.handscannerupdate.warehouse;

import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;

import java.util.List;

class WarehouseEditAdddActivity$31 implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity this$0;
    final String[] val$freight_moneyId;
    final ImageView val$img_freightType;
    final EditText val$et_freightType;

    WarehouseEditAdddActivity$31(WarehouseEditAdddActivity this$0, String[] freightMoneyId, EditText editText, ImageView imageView) {
        this.this$0 = this$0;
        this.val$freight_moneyId = freightMoneyId;
        this.val$et_freightType = editText;
        this.val$img_freightType = imageView;
    }

    /**
     * A null result returns without showing any popup.
     */
    public void sucess(Object json) {
        if (json == null) {
            return;
        }
        List freightTypeses = (List) json;
        if (freightTypeses != null) {
            // Shows a type-13 popup of freight types at the bottom centre; 81 is Gravity.BOTTOM
            // (80) | CENTER_HORIZONTAL (1). The picked id goes into the one-element
            // freight_moneyId, so the caller sees it, and the name fills et_freightType.
            new SelectPicPopupWindow03(this.this$0, 13, freightTypeses, obj -> {
                GetFreightTypes f = (GetFreightTypes) obj;
                this.val$freight_moneyId[0] = f.id;
                this.val$et_freightType.setText(f.name);
            }).showAtLocation(this.val$img_freightType, 81, 0, 0);
        }
    }

    public void failue() {
    }
}
