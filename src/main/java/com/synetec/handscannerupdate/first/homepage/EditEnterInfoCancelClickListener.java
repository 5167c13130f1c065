/*
 * Click listener that hands a cancel click to HomepageHelper.onEditEnterInfoCancelClick. It stores
 * the activity, item list, text views, index array and three edit fields given to its constructor,
 * then passes them unchanged on each click, so all of the click's logic lives in the helper.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public final class EditEnterInfoCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final List items;
    public final TextView titleView;
    /**
     * Stored as an array reference rather than a copied int, so a value written into it by other
     * code after construction is what the helper receives.
     */
    public final int[] selectedIndex;
    public final EditText nameInput;
    public final EditText codeInput;
    public final EditText valueInput;
    public final TextView labelView;
    public final TextView confirmView;

    public EditEnterInfoCancelClickListener(Activity activity, List list, TextView textView, int[] iArr, EditText editText, EditText editText2, EditText editText3, TextView textView2, TextView textView3) {
        this.activity = activity;
        this.items = list;
        this.titleView = textView;
        this.selectedIndex = iArr;
        this.nameInput = editText;
        this.codeInput = editText2;
        this.valueInput = editText3;
        this.labelView = textView2;
        this.confirmView = textView3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Arguments follow the helper's parameter order with the clicked view last; because
        // several arguments share a type, swapping two of them would still compile but hand the
        // wrong view to the helper.
        HomepageHelper.onEditEnterInfoCancelClick(this.activity, this.items, this.titleView, this.selectedIndex, this.nameInput, this.codeInput, this.valueInput, this.labelView, this.confirmView, view);
    }
}
