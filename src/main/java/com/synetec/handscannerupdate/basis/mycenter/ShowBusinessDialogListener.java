/*
 * Click listener that holds one BasicSettingsActivity plus eleven views, a ValidationCode and a
 * Dialog, all captured when it is built. On each click it passes them, in constructor order,
 * together with the clicked view, to the activity's
 * _lambda$showBusinessDialog$9$BasicSettingsActivity method. It keeps no other state and does no
 * work of its own beyond this forwarding.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.util.ValidationCode;

public final class ShowBusinessDialogListener implements View.OnClickListener {
    public final BasicSettingsActivity f$0;
    public final LinearLayout f$1;
    public final EditText f$2;
    public final EditText f$3;
    public final ValidationCode f$4;
    public final CheckBox f$5;
    public final TextView f$6;
    public final TextView f$7;
    public final LinearLayout f$8;
    public final TextView f$9;
    public final TextView f$10;
    public final Dialog f$11;

    /**
     * Argument order decides which f$ field each value lands in, and onClick forwards the fields
     * in that same order, so reordering parameters here must be matched there.
     */
    public ShowBusinessDialogListener(BasicSettingsActivity basicSettingsActivity, LinearLayout linearLayout, EditText editText, EditText editText2, ValidationCode validationCode, CheckBox checkBox, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, TextView textView4, Dialog dialog) {
        this.f$0 = basicSettingsActivity;
        this.f$1 = linearLayout;
        this.f$2 = editText;
        this.f$3 = editText2;
        this.f$4 = validationCode;
        this.f$5 = checkBox;
        this.f$6 = textView;
        this.f$7 = textView2;
        this.f$8 = linearLayout2;
        this.f$9 = textView3;
        this.f$10 = textView4;
        this.f$11 = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$showBusinessDialog$9$BasicSettingsActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, view);
    }
}
