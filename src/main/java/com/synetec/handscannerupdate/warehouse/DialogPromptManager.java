/*
 * Shows the text with padding in a plain dialog. The notification type closes it after 3000 ms;
 * any other type stays open until the user closes it.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Prompt dialogs; a notification closes by itself after 3 seconds.
 */
public class DialogPromptManager {

    public static final int DLG_NOTIFICATION = 1;

    public static void showDlgNotification(Activity activity, int type, CharSequence text) {
        Dialog dialog = new Dialog(activity);
        TextView tvText = new TextView(activity);
        tvText.setPadding(40, 40, 40, 40);
        tvText.setText(text);
        dialog.setContentView(tvText);
        dialog.show();
        if (type == DLG_NOTIFICATION) {
            tvText.postDelayed(dialog::dismiss, 3000);
        }
    }
}
