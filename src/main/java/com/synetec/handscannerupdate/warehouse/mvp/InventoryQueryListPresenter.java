/*
 * Fetches batch data, totals per-batch counts into an input field, and edits stock limits through
 * a dialog, with InventoryQueryListModel doing the data work. The batch request goes through
 * unchanged to a shared model instance, and its result comes back through the caller's
 * IGetBatchDataSucess callback. setFirmNums only reads the list it is given and writes the running
 * sum into the field. showUpperlimitDialog reads three limit fields when OK is tapped and sends
 * them to a separate model instance. It then closes the dialog and passes sucess or failue on to
 * the caller's IGetAllDataCallback.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InventoryQueryListPresenter {
    /**
     * Only getAccExpenseActionRestAccExpense uses this instance; the OK handler in
     * showUpperlimitDialog creates a new InventoryQueryListModel for each click.
     */
    InventoryQueryListModel inventoryQueryListModel = new InventoryQueryListModel();

    /**
     * Nothing is returned here; the model reports the outcome through iGetBatchDataSucess.
     */
    public void getAccExpenseActionRestAccExpense(Context context, int tag, String billIsBatchCodeControl, String prodId, String whid, InventoryQueryListCallback.IGetBatchDataSucess iGetBatchDataSucess) {
        inventoryQueryListModel.getAccExpenseActionRestAccExpense(context,tag,billIsBatchCodeControl,prodId,whid,iGetBatchDataSucess);
    }

    /**
     * The total starts at "0", so an empty list writes "0". Each item's batchcodenumNow is passed
     * to MyDoubleUtils.add with the running string, so two items give add(add("0", a), b).
     */
    public void setFirmNums(LineEditText et_shipansu, List<InventoryQueryListBatchCodeBean> mListBatchCodes) {
        String sum="0";
        for (int i = 0; i < mListBatchCodes.size(); i++) {
            sum= MyDoubleUtils.add(sum,mListBatchCodes.get(i).batchcodenumNow);
        }
        et_shipansu.setText(sum);
        // Called after setText so the field shows the computed total without its clear icon.
        et_shipansu.setClearIconVisible(false);
    }
    /**
     * context must be an Activity: each dismissal path casts it to check isFinishing, so any other
     * Context throws ClassCastException on OK or cancel.
     */
    public void showUpperlimitDialog(Context context, String prodId, String whid, String whname, InventoryQueryListCallback.IGetAllDataCallback iGetAllDataCallback) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.layout_dialog_show_upperlimit);
        EditText et_upperlimit = (EditText) dialog.findViewById(com.synetec.handscanner.R.id.et_upperlimit);
        EditText et_standardnumber = (EditText) dialog.findViewById(com.synetec.handscanner.R.id.et_standardnumber);
        EditText et_lowerlimit = (EditText) dialog.findViewById(com.synetec.handscanner.R.id.et_lowerlimit);
        TextView tvWhidName = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_whidName);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        // The warehouse name label is visible only when the stored "StockUpperLowerLimit" string
        // matches "1". The text is set in both cases.
        if (StringUtil.isSame(sharedPreferencesHelper.getString("StockUpperLowerLimit"),"1")){
            tvWhidName.setVisibility(View.VISIBLE);
        }else {
            tvWhidName.setVisibility(View.GONE);
        }
        tvWhidName.setText(whname);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three limits are read when the user clicks, not when the dialog opens. They
                // are sent as typed text, together with prodId and whid.
                new InventoryQueryListModel().getUpdateUpperLowerLimit(context, prodId, whid, et_upperlimit.getText().toString(), et_standardnumber.getText().toString(), et_lowerlimit.getText().toString(), new InventoryQueryListCallback.IGetAllDataCallback() {
                    @Override
                    public void sucess() {
                        // Dismisses only while the dialog is still showing and the Activity is not
                        // finishing, so a late reply does not touch a closing window.
                        if (dialog != null && dialog.isShowing() && !((Activity) (context)).isFinishing()) {
                            dialog.dismiss();
                        }
                        // The caller's callback is optional, and a null value just skips the
                        // notification.
                        if (iGetAllDataCallback != null) {
                            iGetAllDataCallback.sucess();
                        }
                    }

                    @Override
                    public void failue() {
                        if (dialog != null && dialog.isShowing() && !((Activity) (context)).isFinishing()) {
                            dialog.dismiss();
                        }
                        if (iGetAllDataCallback != null) {
                            iGetAllDataCallback.failue();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel reports failue to the caller, the same as a failed update, so the caller cannot
        // tell the two apart.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((Activity) (context)).isFinishing()) {
                    dialog.dismiss();
                }
                if (iGetAllDataCallback != null) {
                    iGetAllDataCallback.failue();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping outside dismisses the dialog without calling either callback, because no cancel
        // or dismiss listener is set.
        dialog.setCanceledOnTouchOutside(true);
        // The shared style is applied before show().
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }
}
