/*
 * Shows a full-screen settlement dialog for a vendor. The dialog is prefilled from a vendor
 * lookup, and the user can change it through a popup picker. Both lookups write into the
 * one-element arrays paymentName and paymentId, which the click listeners share. Confirm passes
 * their current values to the caller's callback; cancel only dismisses.
 */
package com.synetec.handscannerupdate.urgent.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UrgentDisposeInfoPresenter {
    /**
     * One model instance serves both the vendor lookup and the popup picker.
     */
    UrgentDisposeInfoModle urgentDisposeInfoModle = new UrgentDisposeInfoModle();

    //显示结算方式对话框
    public  void showSettlementDialog(final Context context, String vendorid, String vendorname, UrgentDisposeInfoCallback.IGetSettleCallback iGetSettleCallback) {


        // One-element arrays let the anonymous listeners change the selection, because captured
        // locals must be effectively final. Both start as "", so confirming before any lookup
        // returns reports "" and "".
        final String[] paymentName = {""};

        final String[] paymentId = {""};

        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        final View mView = LayoutInflater.from(context).inflate(R.layout.dialog_u_settlement, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(mView);
        // The dialog is shown only while the activity is not finishing, which avoids opening a
        // window over an activity being torn down.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        // A factor of 1.0 sizes the dialog to the full display; for example, a 1080×1920 display
        // gives a 1080×1920 dialog.
        params.height = (int) (d.getHeight() * 1.0);
        params.width = (int) (d.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(params);
        // Back presses and outside taps cannot close the dialog, so only the cancel and confirm
        // buttons dismiss it.
        dialogHandle.setCancelable(false);

        final TextView tv_settle = (TextView) mView.findViewById(R.id.tv_settle);
        final TextView tv_ok = (TextView) mView.findViewById(com.mj_library.R.id.tv_ok);
        final TextView tv_cancle = (TextView) mView.findViewById(com.mj_library.R.id.tv_cancle);

        tv_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to tv_settle, and a pick replaces whatever value the
                // vendor lookup set.
                urgentDisposeInfoModle.getPayTypeList(context, tv_settle, new UrgentDisposeInfoCallback.IGetSettleCallback() {
                    @Override
                    public void sucess(String paymentname, String paymentid) {
                        tv_settle.setText(paymentname);
                        paymentName[0] =paymentname;
                        paymentId[0] =paymentid;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                // The dialog is dismissed before the callback runs. The callback gets the latest
                // stored pair, or "" values if nothing was loaded or picked.
                if(iGetSettleCallback!=null){
                    iGetSettleCallback.sucess(paymentName[0],paymentId[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // This lookup's result replaces the displayed and stored values when it arrives, even if
        // the user picked from the popup before then.
        urgentDisposeInfoModle.getCustomerActionGetCustomerInfoList(context, vendorname, vendorid, new UrgentDisposeInfoCallback.IGetSettleCallback() {
            @Override
            public void sucess(String paymentname, String paymentid) {
                tv_settle.setText(paymentname);
                paymentName[0] =paymentname;
                paymentId[0] =paymentid;
            }
        });


    }
}
