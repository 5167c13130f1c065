/*
 * Forwards each click to the owning activity's purReturnDialog, handing over the list, layout,
 * edit text and purchase detail captured at construction together with the clicked view.
 */
package com.synetec.handscannerupdate.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

import java.util.List;

public final class PurReturnDialogClickListener implements View.OnClickListener {
    /**
     * All five fields are final and set once in the constructor, so every click on this listener
     * passes the same objects to the activity.
     */
    public final WarehouseEditAdddActivity activity;
    public final List list;
    public final RelativeLayout layout;
    public final EditText text;
    public final DtPurPurchaseDetials detail;

    public PurReturnDialogClickListener(WarehouseEditAdddActivity activity, List list, RelativeLayout rl, EditText edittext, DtPurPurchaseDetials detail) {
        this.activity = activity;
        this.list = list;
        this.layout = rl;
        this.text = edittext;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        activity.purReturnDialog(list, layout, text, detail, view);
    }
}
