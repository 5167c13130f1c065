/*
 * Dialog with the transparent theme that asks for one value. OK trims the EditText text; an empty
 * result shows a toast and keeps the dialog open, and anything else dismisses it and hands the
 * text to the listener. Cancel always dismisses and notifies. Each click is then reported to the
 * Sensors Data tracker.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * 转前置仓补货：输入补货数量，确定后交给 DialogHandleListener
 */
public class BackTransferDialog extends Dialog {

    public interface DialogHandleListener {
        void onClickOkListener(Activity activity, String number);

        void onClickCancelListener(Activity activity);
    }

    /**
     * The activity is handed back in both callbacks, so the listener can act on the host screen
     * without holding its own reference.
     */
    public BackTransferDialog(final Activity activity, final DialogHandleListener listener) {
        super(activity, R.style.Theme_Transparent);
        setContentView(R.layout.dialog_back_transfer);
        final EditText et_number = (EditText) findViewById(R.id.et_number);
        findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(v -> {
            String number = et_number.getText().toString().trim();
            // Only emptiness after trimming is checked, so text such as "0" or "abc" reaches the
            // listener unchanged.
            if (StringUtil.isEmpty(number)) {
                ToastUtil.showToast("请输入补货数量");
            } else {
                // The dialog is dismissed before the listener runs, so the callback starts with
                // the dialog already closed.
                dismiss();
                if (listener != null) listener.onClickOkListener(activity, number);
            }
            // The click is also tracked in the empty branch, after the toast.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(com.mj_library.R.id.tv_cancle).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickCancelListener(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
