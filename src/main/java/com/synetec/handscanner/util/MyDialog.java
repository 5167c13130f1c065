/*
 * Static helpers that build Android dialogs from inflated layouts plus buttons or rows made in
 * code, and wire each click to a caller's listener. Most of them show the dialog at once;
 * getListDialog and getMenuDialog return it unshown. showTimeAlertDialog is the only one with
 * shared state: it keeps one dialog, its message view and a seconds counter in static fields, and
 * a static Handler ticks that counter once a second until the dialog closes itself. The alert and
 * bottom-list builders pick each button's or row's background drawable from its position in the
 * group. Several methods cast the given context to Activity, to skip showing while it is finishing
 * or to read the screen size.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscannerupdate.basis.adapt.SelectedContactListAdapter;
import com.synetec.handscannerupdate.basis.customer.OnContactConfirmedListener;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.common.adapter.MenuAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Every member is static; the dialog, counter, view and message fields are used only by
 * showTimeAlertDialog and the handler.
 */
public class MyDialog {
    /**
     * These four fields are shared by every call to showTimeAlertDialog. A second call dismisses
     * the previous dialog, drops its pending ticks and then replaces them.
     */
    private static Dialog dialog;
    /**
     * Seconds left to show: set from the time argument, lowered by one on each tick, and the
     * dialog is dismissed on the first tick that finds it at zero.
     */
    private static int timeCount;
    private static TextView messageTextView;
    /**
     * Suffix written after the number on every tick, so the text always reads count followed by
     * message.
     */
    private static String timemessage;
    /**
     * Drives the countdown. Any what other than 0 (showTimeAlertDialog sends -1) only schedules
     * the first 0 tick one second later. Each 0 tick either counts down and reschedules itself or,
     * at zero, dismisses. Built with no Looper argument, so it runs on the looper of the thread
     * that initializes this class. Example with time 3: 3 shows at once, then 2, 1 and 0 at
     * one-second steps, and the dismiss comes about four seconds after showing.
     */
    static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (timeCount > 0) {
                    timeCount--;
                    messageTextView.setText(timeCount + timemessage);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Dismissing fires the listener set in showTimeAlertDialog, which also clears
                    // ticks and calls the caller's confirm.
                    dialog.dismiss();
                    handler.removeMessages(0);
                }
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            super.handleMessage(msg);
        }

    };

    public interface OnTimeAlertViewClickListener {

        void confirm();
    }

    /**
     * @param mContext       上下文
     * @param title          标题
     * @param positiveButton 按钮名称
     * @return Dialog
     */
    public static Dialog showTimeAlertDialog(Context mContext, int titleicon,
                                             String title, final String message, String positiveButton,
                                             final int time, final OnTimeAlertViewClickListener positiveListener) {

        // Dismissing the earlier dialog fires its own dismiss listener, so the earlier caller's
        // confirm runs before the shared fields are replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Drops ticks queued for the old dialog; left in place, they would lower the new counter
        // or dismiss the new dialog early.
        handler.removeMessages(0);
        handler.removeMessages(-1);
        dialog = new Dialog(mContext, R.style.alertView);
        timeCount = time;

        timemessage = message;
        View view = LayoutInflater.from(mContext).inflate(R.layout.alertview,
                null);
        TextView titleTextView = (TextView) view
                .findViewById(R.id.titleTextView);
        messageTextView = (TextView) view
                .findViewById(R.id.messageTextView);
        if (title != null && !title.equalsIgnoreCase("")) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (message != null && !message.equalsIgnoreCase("")) {
            // The first text shows the full count; for example, time 5 with message " s" reads "5
            // s" until the first tick rewrites it to "4 s".
            messageTextView.setText(time + message);
        } else {
            messageTextView.setVisibility(View.GONE);
        }

        Button positiveButtonTextView = new Button(mContext);
        positiveButtonTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dip2px(mContext, 44),
                1.0f));
        positiveButtonTextView.setTextColor(mContext.getResources().getColor(
                R.color.dialog_orange));
        positiveButtonTextView.setText(positiveButton);
        // The button only dismisses. confirm is reached through the dismiss listener, so a press
        // and a timeout both end in exactly one confirm call.
        positiveButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Runs on every dismissal: timeout, button press, back press, and the replacement at the
        // start of a later call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                handler.removeMessages(0);
                if (positiveListener != null) {
                    positiveListener.confirm();
                }
            }
        });
        LinearLayout buttonLayout = ((LinearLayout) view
                .findViewById(R.id.buttonLayout));
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        positiveButtonTextView.setBackgroundResource(R.drawable.alert_time_bottom_button);
        buttonLayout.addView(positiveButtonTextView);
        view.setMinimumWidth(dip2px(mContext, 250));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // mContext must be an Activity or this cast throws ClassCastException. For a finishing
        // Activity the dialog is returned unshown, and ticking still starts below.
        if (dialog != null && !dialog.isShowing() && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        // Starts the countdown. The first decrement comes one second later, because this message
        // only schedules it.
        handler.sendEmptyMessage(-1);
        return dialog;
    }

    /**
     * The fixed button of showAlertView calls cancel(). Each extra button calls confirm with its
     * own label.
     */
    public interface OnAlertViewClickListener {

        void cancel();

        void confirm(String otherButton);
    }

    /**
     * Shows an alert with one fixed button plus any number of extra buttons, all 44dp high. Every
     * button calls its listener method, when a listener is given, and then dismisses. The dialog
     * ignores outside taps.
     */
    public static Dialog showAlertView(Context mContext,
                                       String title, String message, String positiveButton, final String[] otherButtons,
                                       final OnAlertViewClickListener positiveListener) {
        final Dialog dialog = new Dialog(mContext, R.style.alertView);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.alertview, null);
        TextView titleTextView = (TextView) contentView
                .findViewById(R.id.titleTextView);
        TextView messagetTextView = (TextView) contentView
                .findViewById(R.id.messageTextView);
        if (title != null && !title.equalsIgnoreCase("")) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (message != null && !message.equalsIgnoreCase("")) {
            messagetTextView.setText(message);
        } else {
            messagetTextView.setVisibility(View.GONE);
        }

        Button positiveButtonTextView = new Button(mContext);
        positiveButtonTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dip2px(mContext, 44),
                1.0f));
        positiveButtonTextView.setTextColor(mContext.getResources().getColor(
                R.color.dialogTxtColor));
        LinearLayout buttonLayout = ((LinearLayout) contentView
                .findViewById(R.id.buttonLayout));
        // With no extras, a single button uses the bottom drawable. With one extra, the two sit
        // side by side: fixed button on the left, extra on the right. With two or more, they are
        // stacked and the fixed button gets the middle drawable.
        if (otherButtons == null || otherButtons.length == 0) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            positiveButtonTextView.setBackgroundResource(R.drawable.alert_bottom_button);
        } else if (otherButtons != null && otherButtons.length == 1) {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            positiveButtonTextView
                    .setBackgroundResource(R.drawable.alert_left_button);
        } else {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            positiveButtonTextView
                    .setBackgroundResource(R.drawable.alert_middle_button);
        }
        positiveButtonTextView.setText(positiveButton);
        positiveButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (positiveListener != null) {
                    positiveListener.cancel();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // The fixed button is added first, so it is always the top button when stacked, or the
        // left one when side by side.
        buttonLayout.addView(positiveButtonTextView);
        if (otherButtons != null && otherButtons.length > 0) {
            for (int i = 0; i < otherButtons.length; i++) {
                Button otherButtonTextView = new Button(mContext);
                otherButtonTextView
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                dip2px(mContext, 44), 1.0f));
                otherButtonTextView.setText(otherButtons[i]);
                otherButtonTextView.setTextColor(mContext.getResources()
                        .getColor(R.color.dialogTxtColor));
                // A lone extra takes the right-hand drawable. Otherwise every extra but the last
                // is middle and the last is bottom. With {"A","B"}, the fixed button and A are
                // middle and B is bottom.
                if (1 == otherButtons.length) {
                    otherButtonTextView
                            .setBackgroundResource(R.drawable.alert_right_button);
                } else {
                    if (i < otherButtons.length - 1) {
                        otherButtonTextView
                                .setBackgroundResource(R.drawable.alert_middle_button);
                    } else {
                        otherButtonTextView
                                .setBackgroundResource(R.drawable.alert_bottom_button);
                    }
                }
                // Anonymous classes can capture only final locals, so the loop index is copied on
                // each pass and each button reports its own label.
                final int index = i;
                otherButtonTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (positiveListener != null) {
                            positiveListener.confirm(otherButtons[index]);
                        }

                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                buttonLayout.addView(otherButtonTextView);
            }
        }
        contentView.setMinimumWidth(dip2px(mContext, 250));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // Same Activity cast as above; a finishing Activity gets the dialog back unshown.
        if (!dialog.isShowing() && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Bottom-anchored list of single-line text rows at full screen width. Tapping a row dismisses
     * first, then passes that row's text to the listener. The listener must be non-null, and strs
     * must be non-null because its length is read. The separate ok view only dismisses.
     */
    public static Dialog ShowDialog(Context context, String title,
                                    String[] strs, final DialogItemClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_radio, null);
        dialog.setContentView(view);
        if (title != null && !title.equals("")) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(title);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setVisibility(View.GONE);
            textView = (TextView) view.findViewById(R.id.title_divider);
            textView.setVisibility(View.GONE);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialogLayout);
        // Empties the row container so only the rows built below are in it.
        ll.removeAllViews();
        final int len = strs.length;
        for (int i = 0; i < strs.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 1;
            final TextView tv = new TextView(context);
            tv.setLayoutParams(lp);
            tv.setTextSize(18);
            tv.setText(strs[i]);
            tv.setTextColor(context.getResources().getColor(
                    R.color.dialogTxtColor));
            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.padding10);
            tv.setPadding(padding, padding, padding, padding);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            // Background by position. With no title, the first row gets the top style. The last
            // row gets a bottom style, and the rest get center. With no title and three rows:
            // top2, center, bottom2. A single row takes the plain bottom selector even without a
            // title, because the top rule applies only to rows that are not last.
            if (i != len - 1) {
                if ((title == null || title.equals("")) && i == 0) {
                    tv.setBackgroundResource(R.drawable.menudialog_top2_selector);
                } else {
                    tv.setBackgroundResource(R.drawable.menudialog_center_selector);
                }
            } else {
                if (len == 1) {
                    tv.setBackgroundResource(R.drawable.menudialog_bottom_selector);
                } else {
                    tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
                }
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    // The text is read back from the row itself, so the listener gets exactly the
                    // string from strs shown there.
                    dialogClickListener.confirm(tv.getText().toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            ll.addView(tv);
            // A 1px gray divider follows every row but the last, so n rows get n-1 dividers.
            if (i != len - 1) {
                TextView spirit = new TextView(context);
                LinearLayout.LayoutParams spli = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                spirit.setLayoutParams(spli);
                spirit.setBackgroundResource(android.R.color.darker_gray);
                ll.addView(spirit);
            }
        }
        View okTextView = view.findViewById(R.id.ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width change on these attributes takes effect only once setAttributes runs below.
        lp.width = getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(lp);
        // context must be an Activity. The dialog is returned either way, but is shown only when
        // the Activity is not finishing.
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same layout, styling and preconditions as ShowDialog, but a row tap does not dismiss. The
     * listener is called and the dialog stays open until the ok view, a back press or the caller
     * closes the returned dialog, so several rows can be tapped in one showing.
     */
    public static Dialog ShowDialog2(Context context, String title,
                                     String[] strs, final DialogItemClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_radio, null);
        dialog.setContentView(view);
        if (title != null && !title.equals("")) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(title);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setVisibility(View.GONE);
            textView = (TextView) view.findViewById(R.id.title_divider);
            textView.setVisibility(View.GONE);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialogLayout);
        ll.removeAllViews();
        final int len = strs.length;
        for (int i = 0; i < strs.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 1;
            final TextView tv = new TextView(context);
            tv.setLayoutParams(lp);
            tv.setTextSize(18);
            tv.setText(strs[i]);
            tv.setTextColor(context.getResources().getColor(
                    R.color.dialogTxtColor));
            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.padding10);
            tv.setPadding(padding, padding, padding, padding);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            if (i != len - 1) {
                if ((title == null || title.equals("")) && i == 0) {
                    tv.setBackgroundResource(R.drawable.menudialog_top2_selector);
                } else {
                    tv.setBackgroundResource(R.drawable.menudialog_center_selector);
                }
            } else {
                if (len == 1) {
                    tv.setBackgroundResource(R.drawable.menudialog_bottom_selector);
                } else {
                    tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
                }
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // No dismiss here, unlike ShowDialog; the same row can fire the listener
                    // repeatedly.
                    dialogClickListener.confirm(tv.getText().toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            ll.addView(tv);
            if (i != len - 1) {
                TextView spirit = new TextView(context);
                LinearLayout.LayoutParams spli = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                spirit.setLayoutParams(spli);
                spirit.setBackgroundResource(android.R.color.darker_gray);
                ll.addView(spirit);
            }
        }
        View okTextView = view.findViewById(R.id.ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(lp);
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface DialogItemClickListener {
        void confirm(String string);
    }

    /**
     * @return 获取当前屏幕的宽度 px
     */
    public static int getScreenWidth(Context context) {
        // context must be an Activity. The default display's metrics are read into a fresh
        // DisplayMetrics and its pixel width is returned.
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * @return 获取当前屏幕的高度 px
     */
    public static int getScreenHeight(Context context) {
        // Same path as getScreenWidth, returning the pixel height.
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 44dp at density 1.33 gives 58.52 + 0.5 = 59.02, so 59, where plain truncation
        // would give 58.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returned without showing, so the caller must call show(). A tap on the root view or the
     * cancel view dismisses. Item taps go only to the given listener and do not close the dialog.
     */
    public static Dialog getListDialog(Context context, BaseListAdapter mAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        final Dialog mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        ListView lv = view.findViewById(R.id.lv);
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // One listener serves both the root view and the cancel view, so both dismiss in the same
        // way and report the click.
        view.setOnClickListener(o);
        view.findViewById(R.id.tv_cancel).setOnClickListener(o);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(onItemClickListener);
        mDialog.setContentView(view);
        return mDialog;
    }

    /**
     * Like getListDialog but with no cancel view wired. Only a tap on the root view itself
     * dismisses, and the dialog is returned unshown.
     */
    public static Dialog getMenuDialog(Context context, MenuAdapter mAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        final Dialog mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        ListView lv = view.findViewById(R.id.lv_menu);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(onItemClickListener);
        mDialog.setContentView(view);
        return mDialog;
    }

    /**
     * 获取设备标识符二维码显示框
     */
    public static void showDeviceIDMD5Dialog(Activity activity, String qrContent) {
        // Shown before its width is set; the 90% width is applied to the already visible window
        // afterwards.
        Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_u_devicemd5, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//要放在setContentView前
        dialog.setContentView(dialogView);
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }

        //处理弹出框高宽
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 90% of the display width, truncated to int; a 1080px-wide display gives
        // 972px.
        p.width = (int) (d.getWidth() * 0.9);    // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     // 设置生效

        ImageView img_x = dialogView.findViewById(R.id.img_x);
        ImageView iv_code = dialogView.findViewById(R.id.iv_code);
        TextView tv_code = dialogView.findViewById(R.id.tv_code);
        TextView tv_copy = dialogView.findViewById(R.id.tv_copy);

        // Dismisses only while showing and while the Activity is alive. The click is reported
        // either way.
        img_x.setOnClickListener(v -> {
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With content, the QR image is drawn at 200dp and the copy action is shown. Without it,
        // no image is set and copy stays hidden, so an empty value can never reach the clipboard.
        if (!StringUtil.isEmpty(qrContent)) {
            //页面显示二维码
            iv_code.setImageBitmap(BitmapUtil.createQRCode(qrContent, CommonUtil.dip2px(activity, 200)));
            tv_copy.setVisibility(View.VISIBLE);
        } else {
            tv_copy.setVisibility(View.GONE);
        }

        // Shows the raw content under the image, or a fixed prompt about granting permissions when
        // StringUtil.isEmpty reports it empty.
        tv_code.setText(StringUtil.isEmpty(qrContent) ? "未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启" : qrContent);

        tv_copy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Plain-text clip with a null label, holding the same string shown in tv_code.
            ClipData mClipData = ClipData.newPlainText(null, qrContent);
            cm.setPrimaryClip(mClipData);
            ToastUtil.showmToast(activity, "复制成功！");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    //显示已选择的人员弹框
    public static void showSelectedContactDialog(Activity activity, List<YuangongGuanliModel> dataList, OnContactConfirmedListener listener) {
        // Shown at once and not returned, so only tv_ok closes it.
        Dialog mDialog = new Dialog(activity, R.style.myDialog);
        mDialog.setContentView(R.layout.alert_dialog_show_selected_contacts);

        TextView tv_select = mDialog.findViewById(R.id.tv_select);
        ListView listView = mDialog.findViewById(R.id.listView);
        TextView tv_ok = mDialog.findViewById(R.id.tv_ok);

        // The header count is set here and recomputed after every removal below.
        MyTextUtils.setText(tv_select, "已选择" + dataList.size() + "人");
        SelectedContactListAdapter adapter = new SelectedContactListAdapter(activity, dataList);
        listView.setAdapter(adapter);
        adapter.setIContactsClick(model -> {
            // Removes from the caller's own list, so the removal stays in that list even if the
            // user never confirms.
            dataList.remove(model);
            adapter.notifyDataSetChanged();

            MyTextUtils.setText(tv_select, "已选择" + dataList.size() + "人");

        });

        tv_ok.setOnClickListener(v -> {
            // Passes that same list, already trimmed by any removals. The listener is optional.
            if (listener != null) listener.onConfirmed(dataList);
            mDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Back press and outside taps are both disabled, which leaves tv_ok as the user's only way
        // to close the dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        MyDialogUtils.setDialogSimpleStyle(mDialog);

        mDialog.show();
    }
}
