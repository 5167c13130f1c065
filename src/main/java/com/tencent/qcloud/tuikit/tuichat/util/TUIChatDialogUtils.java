/*
 * Shows a simple AlertDialog for chat pages and reports which button was pressed to a single
 * listener.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.synetec.android.common.listener.OnDialogResultListener;

/**
 * 聊天页通用提示对话框
 */
public class TUIChatDialogUtils {

    /**
     * 确定回调 which 为 0，取消为 1；showInput 为 true 时带输入框，输入内容随回调返回
     */
    public static void showCommonTipsDialog(Activity activity, String title, String content, String confirmText, String cancelText,
                                            boolean showInput, OnDialogResultListener listener) {
        // Nothing is shown when the activity is missing or finishing, and the listener is then
        // never called, so callers must not wait on it.
        if (activity == null || activity.isFinishing()) return;
        EditText input = showInput ? new EditText(activity) : null;
        // Blank confirm or cancel text falls back to the default labels; the confirm result
        // carries the input text, or an empty string when no input field was requested.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        (dialog, i) -> listener.onResult(0, input == null ? "" : input.getText().toString()))
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (dialog, i) -> listener.onResult(1, ""));
        // The input field becomes the dialog's custom view.
        if (input != null) builder.setView(input);
        builder.show();
    }
}
