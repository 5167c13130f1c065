/*
 * Shows an explanatory dialog before permissions are requested, and offers two quick checks and a
 * top banner. isCheckSelfPermission(context, permissions, callback) explains only on devices whose
 * manufacturer is huawei: it collects a title and message from string resources for each
 * not-yet-granted permission it recognises, joins them into one dialog, and calls iknowSucess when
 * the left button is pressed. On other manufacturers, or when nothing needs explaining, it calls
 * iknowSucess at once. The boolean overloads test only the first permission in the array, and show
 * builds a custom Snackbar that is displayed only on huawei devices.
 */
package com.synetec.handscanner.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.synetec.handscannerupdate.interface_modle.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionPresenter {
    /**
     * 在用request 请求权限之前，先弹出提示框展示解释，完成之后再请求权限
     */
    public static void isCheckSelfPermission(final Context context, final String[] permissionOnly, final PermissionCallback permissionCallback) {
        List<PermissionBean> permissionBeanList = new ArrayList<>();

        // Lowercasing first means a manufacturer string of any case, such as "HUAWEI", takes this
        // branch.
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            for (int i = 0; i < permissionOnly.length; i++) {
                // Grant status is checked against AppContext.getInstance(); the passed context is
                // used only for resources and the dialog.
                if (ContextCompat.checkSelfPermission(AppContext.getInstance(), permissionOnly[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionBean permissionBean = new PermissionBean();
                    // Permissions outside these eight cases get no entry, so if every missing
                    // permission is unrecognised the list stays empty and the callback fires
                    // without a dialog.
                    switch (permissionOnly[i]) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_location);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_location);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.SEND_SMS:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_sms);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_sms);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_storage);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_storage);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.CAMERA:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_camera);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_camera);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.READ_PHONE_STATE:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_state);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_state);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.RECORD_AUDIO:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_audio);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_audio);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.CALL_PHONE:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_phone);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_phone);

                            permissionBeanList.add(permissionBean);
                            break;

                        case Manifest.permission.READ_CONTACTS:
                            permissionBean.title = context.getResources().getString(R.string.permission_title_contacts);
                            permissionBean.message = context.getResources().getString(R.string.permission_message_contacts);

                            permissionBeanList.add(permissionBean);
                            break;

                    }
                }
            }

            // Example with entries A and B: the title becomes "A、B" and the message "A：a" and
            // "B：b" separated by a blank line.
            StringBuffer stringBuffer_title = new StringBuffer();
            StringBuffer stringBuffer_message = new StringBuffer();

            if (permissionBeanList.size() != 0) {
                for (int i = 0; i < permissionBeanList.size(); i++) {
                    stringBuffer_title.append(permissionBeanList.get(i).title);
                    stringBuffer_message.append(permissionBeanList.get(i).title + "：" + permissionBeanList.get(i).message);

                    if (i != permissionBeanList.size() - 1) {
                        stringBuffer_title.append("、");
                    }

                    if (i != permissionBeanList.size() - 1) {
                        stringBuffer_message.append("\n\n");
                    }
                }

                // Only the left button ("确定") continues; the right button ("取消") has an empty
                // handler, so the flow stops there and the caller never requests the permissions.
                DialogUtil.promptLeftRightDialog((Activity) context, stringBuffer_title.toString(), stringBuffer_message.toString(), "确定", "取消", new IPromptLeftRightMessageCallback() {
                    @Override
                    public void leftClick() {
                        if (permissionCallback != null) {
                            permissionCallback.iknowSucess();
                        }
                    }

                    @Override
                    public void rightClick() {

                    }
                });

            } else {
                if (permissionCallback != null) {
                    permissionCallback.iknowSucess();
                }
            }

        } else {
            if (permissionCallback != null) {
                permissionCallback.iknowSucess();
            }
        }
    }

    /**
     * 判断是否拥有第一个权限,没有拥有返回false；仅华为机型检查，其余机型返回true
     *
     * @param context
     * @param permissionOnly
     * @return
     */
    public static boolean isCheckSelfPermission(Context context, String[] permissionOnly) {
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        // Only index 0 is checked; later entries in the array do not affect the result.
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase()) && permissionOnly.length > 0) {
            return ContextCompat.checkSelfPermission(AppContext.getInstance(), permissionOnly[0])
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }

    }

    /**
     * 判断是否拥有第一个权限,没有拥有返回false
     *
     * @param context
     * @param permissionOnly
     * @return
     */
    public static boolean isCheckSelfPermissionAll(Context context, String[] permissionOnly) {
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        // Unlike the overload above, this checks on every manufacturer, and only index 0 of the
        // array; an empty array returns true.
        if (permissionOnly.length > 0) {
            return ContextCompat.checkSelfPermission(AppContext.getInstance(), permissionOnly[0])
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;

    }

    /**
     * Builds a Snackbar with empty text, strips its elevation, background and padding, moves it to
     * the top with a margin from LayoutParamentUtils.getZhuangHeight, then adds snack_bar_layout
     * with tip and details. On other manufacturers the Snackbar is built but never shown, and any
     * exception is swallowed, so a failure just shows nothing.
     */
    public static void show(Activity context, View promptView, String tip, String details) {
        try {
            Snackbar snackbar = Snackbar.make(promptView, "", Snackbar.LENGTH_LONG);
            // setElevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                snackbar.getView().setElevation(0);
            }
            snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
            snackbar.getView().setPadding(0, 0, 0, 0);
            // If the Snackbar view is not a SnackbarLayout, the ClassCastException ends in the
            // empty catch.
            Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout) snackbar.getView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = LayoutParamentUtils.getZhuangHeight(context);
            view.setLayoutParams(params);

            View snackView = LayoutInflater.from(context).inflate(R.layout.snack_bar_layout, null);
            TextView tv_tip = (TextView) snackView.findViewById(R.id.snacl_bar_title);
            TextView tv_details = (TextView) snackView.findViewById(R.id.snacl_bar_tip);
            tv_tip.setText(tip);
            tv_details.setText(details);

            view.addView(snackView);
            if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
                snackbar.show();
            }
        } catch (Exception e) {
        }
    }
}
