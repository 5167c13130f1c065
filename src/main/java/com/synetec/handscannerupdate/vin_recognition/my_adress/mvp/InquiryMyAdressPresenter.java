/*
 * Asks the user to confirm deleting an address, then has InquiryMyAdressModel delete it and
 * reports the list position back on success. The model is created with the same Context, which
 * must be a BaseActivity.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InquiryMyAdressPresenter {
    Context context;
    InquiryMyAdressModel inquiryMyAdressModel;

    public InquiryMyAdressPresenter(Context context) {
        this.context = context;
        inquiryMyAdressModel = new InquiryMyAdressModel(context);
    }

    /**
     * position is never read here; it is passed back in delSucess, so the caller can drop that row
     * without looking it up.
     */
    public void showDelMyAdressDialog(final int position, final String addressid, final InquiryMyAdressCallback.IMyAdressDelCallback iMyAdressDelCallback){
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.ppw_show_del_myadress);
        dialog.setCanceledOnTouchOutside(true);

        MyDialogUtils.setDialogSimpleStyle(dialog);

        // Showing a dialog on a finishing activity raises a window-token error, so the dialog
        // opens only while the activity is alive.
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                // Reports the click to the Sensors analytics SDK; both buttons do this after their
                // own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirm dialog before the request starts, so only the model's loading
                // dialog is visible while it runs.
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                inquiryMyAdressModel.deleteUserAddress(addressid, new InquiryMyAdressCallback.ISetUserOperateCallback() {
                    @Override
                    public void setUserOperateSucess() {
                        if(iMyAdressDelCallback != null){
                            iMyAdressDelCallback.delSucess(position);
                        }
                    }

                    // Left empty because the model has already shown a toast on each failure path.
                    @Override
                    public void setUserOperateFailue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
