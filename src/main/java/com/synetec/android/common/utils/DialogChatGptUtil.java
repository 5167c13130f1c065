/*
 * Builds and shows two kinds of modal prompt from layout resources: a two-button prompt with title
 * and message that reports which side was tapped, and a confirm dialog that is returned to the
 * caller. Neither method keeps state; each call creates a fresh Dialog, wires click listeners to
 * the passed callback and shows it. Every button click is also handed to the analytics click
 * tracker after the callback runs.
 */
package com.synetec.android.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synetec.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 不涉及作用域，封装一些通用方法
 */
public class DialogChatGptUtil {

    /**
     * 右侧和左侧两个选项的提示窗
     */
    public static void promptLeftRightDialog(final Activity activity, String title, String message, String leftMessage, String rightMessage, final IPromptLeftRightMessageChatGptCallback promptLeftRightMessageCallback) {
        // The views below are looked up on the dialog itself, so setContentView must come before
        // findViewById or the lookups return null.
        final Dialog dialogSelectMore = new Dialog(activity, R.style.myDialog);
        dialogSelectMore.setContentView(R.layout.dialog_prompt_left_right);
        TextView tv_cancle = (TextView) dialogSelectMore.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) dialogSelectMore.findViewById(R.id.tv_ok);
        TextView tvTitle = (TextView) dialogSelectMore.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) dialogSelectMore.findViewById(R.id.tv_message);
        tvTitle.setText(title);
        tvMsg.setText(message);
        tv_cancle.setText(leftMessage);
        tv_ok.setText(rightMessage);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while showing and while the activity is not finishing, so a
                // window whose activity is being torn down is left alone; the callback still fires
                // either way.
                if (dialogSelectMore != null && dialogSelectMore.isShowing() && !activity.isFinishing()) {
                    dialogSelectMore.dismiss();
                }
                // A null callback is allowed, in which case the tap only closes the dialog.
                if (promptLeftRightMessageCallback != null) {
                    promptLeftRightMessageCallback.leftClick();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogSelectMore != null && dialogSelectMore.isShowing() && !activity.isFinishing()) {
                    dialogSelectMore.dismiss();
                }
                if (promptLeftRightMessageCallback != null) {
                    promptLeftRightMessageCallback.rightClick();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping outside closes the dialog without calling either leftClick or rightClick.
        dialogSelectMore.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialogSelectMore);
        dialogSelectMore.show();
    }

    /**
     * @param context        :  上下文对象
     * @param content:       内容
     * @param button1://左选项
     * @param button2        :  右选项
     * @param dialogUtilsClickInterface //回调接口
     * @return Dialog
     */
    public static Dialog getConfirmDialogCancleOnClick(final Context context, String content, String button1, String button2,
                                                       final DialogUtilsClickChatGptInterface dialogUtilsClickInterface, boolean isOutsideFinish) {
        // Unlike the other method, the view is inflated first and set as content afterwards, so
        // lookups go through queryView.
        final Dialog dialogHandle = new Dialog(context, R.style.confirm_dialog);
        View queryView = LayoutInflater.from(context).inflate(
                R.layout.dialog_confirm, null);
        TextView text = (TextView) queryView.findViewById(R.id.tv_content);
        text.setText(content);
        // Padding values are raw pixels, 16 on left and right, so the visible inset shrinks on
        // denser screens.
        queryView.findViewById(R.id.tv_content).setPadding(16, 0, 16, 0);

        TextView mConfirm = (TextView) queryView.findViewById(R.id.tv_confirm);
        TextView mCancel = (TextView) queryView.findViewById(R.id.tv_cancel);
        // button1 labels the confirm view and button2 the cancel view.
        mConfirm.setText(button1);
        mCancel.setText(button2);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm does not dismiss; the caller closes the dialog through the returned
                // handle, for example after sucess finishes its work.
                dialogUtilsClickInterface.sucess();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        queryView.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogHandle.dismiss();
                        // Cancel dismisses first and then reports cancle.
                        dialogUtilsClickInterface.cancle();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialogHandle.setContentView(queryView);
        dialogHandle.show();
        // Applied after show; when false, neither the back key nor outside taps close the dialog,
        // leaving the two buttons as the only way out.
        dialogHandle.setCancelable(isOutsideFinish);
        return dialogHandle;
    }


}
