/*
 * Requests Android runtime permissions for an Activity and reports the outcome through listener
 * interfaces. requestPermission keeps the caller's PermissionResultListener in a static field and
 * asks the system only for the permissions not yet granted. The host Activity must later forward
 * its result to the static onRequestPermissionsResult, which calls permissionSuccess or
 * permissionFail on the stored listener. checkPermission chains these steps after
 * PermissionChatGptPresenter reports iknowSucess. On denial it may show a dialog, worded by
 * getContentTip, that can open the app's settings page.
 */
package com.synetec.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.synetec.android.common.interface_modle.PermissionChatGptCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门用来申请和管理权限的
 */

public class PermissionChatGptManger {
    /**
     * This code is passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    public static final int REQUEST_CODE_PERMISSION = 6;

    /**
     * Holds only the latest listener. A second requestPermission before the first result arrives
     * replaces it, so the earlier caller is never told the outcome.
     */
    private static PermissionResultListener mPermissionResultListener;
    /**
     * Lazily created shared instance; none of the static methods here read it.
     */
    private static PermissionChatGptManger permissionManger;

    public static PermissionChatGptManger getInstance(Activity mActivity) {
        if (permissionManger == null) {
            permissionManger = new PermissionChatGptManger();
        }
        return permissionManger;
    }


    /**
     * 权限申请封装
     */
    public static boolean requestPermission(Activity mActivity, String[] permissions, PermissionResultListener listener) {
        // Stays true when a system request is sent. It becomes false only when everything is
        // already granted, and then the stored listener is not called by this path.
        boolean isRequestPermission = true;
        // The listener is stored before the check, so it replaces the previous one even when
        // nothing ends up being requested.
        mPermissionResultListener = listener;
        if (!checkPermissions(mActivity, permissions)) {
            // Example: for {CAMERA, RECORD_AUDIO} with only CAMERA granted, the list is
            // [RECORD_AUDIO], so only that permission is requested, with code 6.
            List<String> deniedPermissions = getDeniedPermissions(mActivity, permissions);
            ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions
                    .size()]), REQUEST_CODE_PERMISSION);
        } else {
            isRequestPermission = false;
        }
        return isRequestPermission;
    }


    /**
     * 获取请求权限中需要授权的权限
     */
    private static List<String> getDeniedPermissions(Activity mActivity, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is included when it is not granted, or when the system says a rationale
            // should be shown for it.
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    /**
     * Returns true only when every permission is granted; a single missing one gives false. An
     * empty array also gives true, so requestPermission then reports that no request was made.
     */
    private static boolean checkPermissions(Activity mActivity, String[] permissions) {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23, permissions are granted at install time, so nothing needs checking.
            return true;
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 检测当前是否有该权限，回调到hasPermissionListener
     */
    public static void checkPermission(final Activity mActivity, final String permissionType, final String[] permissions,
                                       final HasPermissionListener hasPermissionListener) {
        // The request starts only from the iknowSucess callback; if PermissionChatGptPresenter
        // never calls it, nothing is requested and no listener runs.
        PermissionChatGptPresenter.isCheckSelfPermission(mActivity, permissions, new PermissionChatGptCallback() {
            @Override
            public void iknowSucess() {
                boolean isRequestPermisson;
                // 以弱引用持有回调
                final WeakReference<HasPermissionListener> weakReference = new WeakReference<>(hasPermissionListener);

                // 请求权限
                isRequestPermisson = PermissionChatGptManger.requestPermission(mActivity, permissions, new PermissionResultListener() {
                    @Override
                    public void permissionSuccess(String[] permissions) {
                        // Prefers the weakly held listener; if that reference was cleared, it
                        // falls back to the parameter captured by this anonymous class, after a
                        // null check.
                        if (weakReference != null && weakReference.get() != null) {
                            // 有权限
                            weakReference.get().onHasPermission(permissionType);
                        } else {
                            if (hasPermissionListener != null) {
                                hasPermissionListener.onHasPermission(permissionType);
                            }
                        }
                    }

                    @Override
                    public void permissionFail(String[] permissions) {
                        String contentTip = getContentTip(permissions);
                        // For any permissionType other than "-999", a denial is silent: no dialog
                        // is shown and no listener is called.
                        if (StringCommUtil.isSame("-999", permissionType)) {
                            // The dialog goes into the static field so the callbacks below can
                            // reach it when they run.
                            dialog = DialogChatGptUtil.getConfirmDialogCancleOnClick(mActivity, contentTip, "取消", "立即前往", new DialogUtilsClickChatGptInterface() {
                                @Override
                                public void sucess() {
                                    // Dismisses only while the dialog is showing and the Activity
                                    // is not finishing, so the dialog is not dismissed after its
                                    // window is gone.
                                    if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }

                                // Which on-screen button triggers this callback is decided inside
                                // DialogChatGptUtil; here it opens the app's settings page.
                                @Override
                                public void cancle() {
                                    //跳转到系统设置界面
                                    startAppSettings(mActivity);
                                }
                            }, false);
                        }
                    }
                });
                // 已有全部权限，无需申请
                if (!isRequestPermisson) {
                    // When nothing had to be requested, the listener is called right away with
                    // permissionType.
                    if (weakReference.get() != null) {
                        // 有权限
                        weakReference.get().onHasPermission(permissionType);
                    }
                }
            }
        });

    }

    /**
     * Shared across calls; each denial that shows a dialog replaces the reference.
     */
    static Dialog dialog;

    private static String getContentTip(String[] permissions) {
        String contentTip;
        // A single denied permission gets its own complete sentence.
        if (permissions.length == 1) {
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    contentTip = "您已禁止了定位权限，无法获取当前位置，请先前往开启权限！";
                    break;
                case Manifest.permission.CALL_PHONE:
                    contentTip = "您已禁止了电话权限，无法拨打电话，请先前往开启权限！";
                    break;
                case Manifest.permission.CAMERA:
                    contentTip = "您已禁止了相机权限，无法打开相机，请先前往开启权限！";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    contentTip = "您已禁止了读写权限，请前往开启权限！";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    contentTip = "您已禁止了录音权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_CONTACTS:
                    contentTip = "您已禁止了读取用户联系人权限，请前往开启权限！";
                    break;
                case Manifest.permission.SEND_SMS:
                    contentTip = "您已禁止了发送短信权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    contentTip = "您已禁止了允许读取手机状态的权限，请前往开启权限！";
                    break;
                default:
                    // An unlisted single permission gives an empty message.
                    contentTip = "";
                    break;
            }
        } else {
            // Example: [CAMERA, RECORD_AUDIO] builds "您已禁止了相机权限、录音权限、". The last 、 is then removed
            // and the closing phrase appended.
            StringBuilder noPermissionAry = new StringBuilder("您已禁止了");
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    noPermissionAry.append("定位权限、");
                } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    noPermissionAry.append("电话权限、");
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    noPermissionAry.append("相机权限、");
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    noPermissionAry.append("读写权限、");
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    noPermissionAry.append("录音权限、");
                } else if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    noPermissionAry.append("读取用户联系人权限、");
                } else if (permission.equals(Manifest.permission.SEND_SMS)) {
                    noPermissionAry.append("发送短信权限、");
                } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    noPermissionAry.append("手机状态权限、");
                }
            }
            // Drops the trailing 、 left by the last label that was appended.
            noPermissionAry.deleteCharAt(noPermissionAry.length() - 1);
            contentTip = noPermissionAry.append("，请前往开启权限！").toString();
        }
        return contentTip;
    }


    /**
     * Both methods receive the full permissions array from the system result.
     */
    public interface PermissionResultListener {
        void permissionSuccess(String[] permissions);

        void permissionFail(String[] permissions);
    }

    /**
     * Receives the permissionType passed to checkPermission, so one listener can tell several
     * requests apart.
     */
    public interface HasPermissionListener {
        void onHasPermission(String permissionType);
    }

    /**
     * The host Activity has to call this from its own onRequestPermissionsResult; otherwise the
     * listener stored by requestPermission never hears the outcome.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            Log.e("mPermissionResultListener=", mPermissionResultListener + "");
            if (!verifyPermissions(grantResults)) {
                if (mPermissionResultListener != null) {
                    mPermissionResultListener.permissionFail(permissions);
                }
            } else {
                if (mPermissionResultListener != null) {
                    mPermissionResultListener.permissionSuccess(permissions);
                }
            }
        }
    }


    /**
     * An empty grantResults array counts as not granted.
     */
    private static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // One denied entry fails the whole request, so permissionFail receives every requested
        // permission, including those that were granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 跳转到系统设置界面
     */
    public static void startAppSettings(Activity mActivity) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page, where the
        // user can switch the denied permissions on.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity. startActivity(intent);
    }

}
