/*
 * Click listener that hands a save click to HomepageHelper.onEditEnterInfoSaveClick. It stores the
 * three index arrays, the activity, the user and the input and text views given to its
 * constructor, and passes them on each click. Because the arrays are held by reference, the helper
 * sees whatever indexes other code has written into them by the time of the click.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.model.User;

public final class EditEnterInfoSaveClickListener implements View.OnClickListener {
    /**
     * Like the other two int arrays, this is shared by reference, so updates made after
     * construction reach the helper.
     */
    public final int[] typeIndex;
    public final int[] statusIndex;
    public final Activity activity;
    public final User user;
    public final TextView typeView;
    public final int[] categoryIndex;
    public final EditText nameInput;
    public final TextView statusView;
    public final EditText phoneInput;
    public final EditText addressInput;
    public final TextView saveView;

    public EditEnterInfoSaveClickListener(int[] iArr, int[] iArr2, Activity activity, User user, TextView textView, int[] iArr3, EditText editText, TextView textView2, EditText editText2, EditText editText3, TextView textView3) {
        this.typeIndex = iArr;
        this.statusIndex = iArr2;
        this.activity = activity;
        this.user = user;
        this.typeView = textView;
        this.categoryIndex = iArr3;
        this.nameInput = editText;
        this.statusView = textView2;
        this.phoneInput = editText2;
        this.addressInput = editText3;
        this.saveView = textView3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Argument order mirrors the constructor order, with the clicked view appended last; the
        // several same-typed views and arrays mean a misordered call would still compile.
        HomepageHelper.onEditEnterInfoSaveClick(this.typeIndex, this.statusIndex, this.activity, this.user, this.typeView, this.categoryIndex, this.nameInput, this.statusView, this.phoneInput, this.addressInput, this.saveView, view);
    }
}
