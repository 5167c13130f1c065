/*
 * Turns a View click into a call on
 * VINRecognitionSelectProdPresenter.onMySupperOneLevelDialogClick, carrying the popup window,
 * context, dismiss callback and level fixed at construction. All five fields are final, so each
 * listener instance stays bound to one popup and one level.
 */
package com.synetec.handscannerupdate.vin_recognition.mvp;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class VINRecognitionSelectProdPresenterClickListener implements View.OnClickListener {
    public final VINRecognitionSelectProdPresenter presenter;
    public final PopupWindow popupWindow;
    public final Context context;
    public final VINRecognitionCallback.IMySupperLevelDismissCallback dismissCallback;
    public final int level;

    public VINRecognitionSelectProdPresenterClickListener(VINRecognitionSelectProdPresenter presenter, PopupWindow popupWindow, Context context, VINRecognitionCallback.IMySupperLevelDismissCallback dismissCallback, int level) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
        this.context = context;
        this.dismissCallback = dismissCallback;
        this.level = level;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed last, so the presenter receives which view inside the popup
        // was tapped.
        this.presenter.onMySupperOneLevelDialogClick(this.popupWindow, this.context, this.dismissCallback, this.level, view);
    }
}
