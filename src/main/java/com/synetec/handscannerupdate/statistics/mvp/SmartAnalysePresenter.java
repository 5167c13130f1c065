/*
 * Shows the confirmation dialog that starts an intelligent analysis. When the user presses OK, it
 * passes the request to SmartAnalyseModle, which reports back through the caller's listener. The
 * dialog can only be closed through its OK or cancel buttons.
 */
package com.synetec.handscannerupdate.statistics.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SmartAnalysePresenter {
    /**
     * One model per presenter; it holds no state, so it is shared across dialogs.
     */
    SmartAnalyseModle smartAnalyseModle = new SmartAnalyseModle();

    //生成智能报告弹框
    public void showAddSmartDialog(final Context context, final String date_type, final String customer_codes, final SmartAnalyseCallback.IGetSalesAnalysis iGetSalesAnalysis) {

        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_smart_add, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // Skips show() when the Activity is finishing. The Context must be an Activity for this
        // cast.
        if ((!dialogHandle.isShowing()&& !((Activity) context).isFinishing())) {
            dialogHandle.show();
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogHandle.getWindow().getAttributes();
        // Width is 90% of the display: for example, a 1080 px display gives a 972 px dialog.
        layoutParams.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(layoutParams);
        TextView tv_title = view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        String day = "";
        // Maps each dateType to its day count for the title. An unknown value leaves day empty,
        // and a null date_type throws from the switch.
        switch (date_type) {
            case "MoreThanOneMonth":
                day = "30";
                break;
            case "MoreThanThreeMonth":
                day = "90";
                break;
            case "MoreThanHalfYear":
                day = "180";
                break;
            case "MoreThanOneYear":
                day = "365";
                break;
        }
        tv_title.setText("您，发起滞销天数" + day + "天，智能分析请求已提交。系统正在为您分析，请稍等！！！");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()&& !((Activity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                // The create request is sent only from OK, after the dialog closes; its loading
                // dialog then takes over.
                smartAnalyseModle.getReportsActionCreateIntelligentAnalysis(context, date_type, customer_codes, iGetSalesAnalysis);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()&& !((Activity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back press so the dialog stays open; repeats fall through.
                // setCancelable(false) below also blocks back-key dismissal.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        dialogHandle.setCancelable(false);
    }

}
