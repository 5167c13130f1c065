/*
 * Shows a titled list dialog with a close icon. The dialog closes itself after the caller's item
 * callback has run. The context must be a BaseActivity, because it is cast to one to check
 * isFinishing before showing or dismissing.
 */
package com.synetec.handscanner.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.adapter.ListTxtBgFFFRadius16Adapter;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DialogListUtils {

    Context context;

    public DialogListUtils(Context context) {
        this.context = context;
    }

    /**
     * listStrs is handed to the adapter through an unchecked cast to List<Object>, so any element
     * type passes through. A null callback is allowed, and then clicks only close the dialog.
     */
    public void showListTxtBgFFFRadius16Dialog(String title, List<?> listStrs, IDialogListTxtCallback iDialogListTxtCallback) {
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_list_txt_bg_fff_radius_16);
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        // Not showing on a finishing activity avoids attaching a window to one that is going away.
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        // These lookups work even when the dialog was not shown, because setContentView has
        // already built the views.
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_titleMessage);
        ImageView img_x = (ImageView) dialog.findViewById(R.id.img_x);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv);

        // This wraps the caller's callback so that the caller runs first and the dialog is closed
        // afterwards.
        IDialogListTxtCallback iDialogListTxtCallback1 = new IDialogListTxtCallback() {
            @Override
            public void onItemClickSucess(int position) {
                if (iDialogListTxtCallback != null) {
                    iDialogListTxtCallback.onItemClickSucess(position);
                }
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        };

        ListTxtBgFFFRadius16Adapter adapter = new ListTxtBgFFFRadius16Adapter(context, (List<Object>) listStrs, iDialogListTxtCallback1);
        recyclerView.setAdapter(adapter);
        ComMethodHelper.setRvLayoutManager(context, recyclerView);

        tv_title.setText(title);

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                // Reports the click to the analytics SDK after the dismiss.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
