/*
 * Click listener that hands a submit click to HomepageHelper.onEditEnterInfoSubmitClick. At
 * construction it captures the edit fields, label views, activity, user, four index arrays, an
 * AtomicReference, a result listener and a dialog. Each click passes all of them unchanged, plus
 * the clicked view. Because the arrays and the AtomicReference are held by reference, the helper
 * reads their contents as they stand at click time, not at construction.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.handscanner.model.User;

import java.util.concurrent.atomic.AtomicReference;

public final class EditEnterInfoSubmitClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final TextView labelName;
    public final TextView labelCode;
    public final TextView labelType;
    public final EditText valueInput;
    public final EditText remarkInput;
    public final TextView labelRemark;
    public final Activity activity;
    public final int[] selectedTypeIndex;
    public final User user;
    public final int[] typeIndexHolder;
    public final int[] codeIndexHolder;
    public final int[] statusIndexHolder;
    /**
     * Raw AtomicReference shared with the creating code, so anything the helper stores or reads
     * through it is visible on both sides.
     */
    public final AtomicReference resultHolder;
    /**
     * Listener and dialog are only held here and forwarded to the helper; this class never calls
     * or dismisses them itself.
     */
    public final OnDialogResultListener listener;
    public final Dialog dialog;

    public EditEnterInfoSubmitClickListener(EditText editText, TextView textView, TextView textView2, TextView textView3, EditText editText2, EditText editText3, TextView textView4, Activity activity, int[] iArr, User user, int[] iArr2, int[] iArr3, int[] iArr4, AtomicReference atomicReference, OnDialogResultListener onDialogResultListener, Dialog dialog) {
        this.nameInput = editText;
        this.labelName = textView;
        this.labelCode = textView2;
        this.labelType = textView3;
        this.valueInput = editText2;
        this.remarkInput = editText3;
        this.labelRemark = textView4;
        this.activity = activity;
        this.selectedTypeIndex = iArr;
        this.user = user;
        this.typeIndexHolder = iArr2;
        this.codeIndexHolder = iArr3;
        this.statusIndexHolder = iArr4;
        this.resultHolder = atomicReference;
        this.listener = onDialogResultListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Sixteen captured fields plus the clicked view, in the helper's parameter order; the many
        // EditText, TextView and int[] parameters mean a reordering would not be caught by the
        // compiler.
        HomepageHelper.onEditEnterInfoSubmitClick(this.nameInput, this.labelName, this.labelCode, this.labelType, this.valueInput, this.remarkInput, this.labelRemark, this.activity, this.selectedTypeIndex, this.user, this.typeIndexHolder, this.codeIndexHolder, this.statusIndexHolder, this.resultHolder, this.listener, this.dialog, view);
    }
}
