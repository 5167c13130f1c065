/*
 * Requests Android runtime permissions for an Activity and turns the system's answer into
 * callbacks, optionally showing a dialog that sends the user to the app's system settings after a
 * denial. Every check method ends in requestPermission, which stores its result listener in a
 * static field and asks the system only for the permissions that getDeniedPermissions picks; if
 * all are already granted it returns false and the caller reports success at once. The answer
 * arrives only when the Activity forwards its own onRequestPermissionsResult to the static method
 * here, which calls the stored listener. The listener and the denial dialog are static, so all
 * requests share them.
 */
package com.synetec.handscanner.util;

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

import com.synetec.handscanner.ui.StartActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.synetec.handscannerupdate.interface_modle.PermissionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionManger {
    /**
     * getInstance creates this on its first call and returns the same object afterwards.
     */
    private static PermissionManger permissionManger;
    /**
     * Passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other request code.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x06;
    /**
     * Each requestPermission call replaces this, so when two requests overlap, only the most
     * recent listener receives a result.
     */
    private static PermissionResultListener mPermissionResultListener;

    public PermissionManger() {

    }

    public static PermissionManger getInstance(Activity mActivity) {
        if (permissionManger == null) {
            permissionManger = new PermissionManger();

        }
        return permissionManger;
    }

    /**
     * Shared by every denial dialog; the dismiss handlers read this field, so a newer dialog
     * replaces the reference to an earlier one.
     */
    static Dialog dialog;

    /**
     * 请求权限
     *
     * @param mActivity
     */
    public static boolean requestPermission(Activity mActivity, String[] permissions, PermissionResultListener mPermissionResultListener) {
        // Stored before the check, so even a call that returns false replaces the previous
        // listener.
        PermissionManger.mPermissionResultListener = mPermissionResultListener;
        if (!checkPermissions(mActivity, permissions)) {
            List<String> deniedPermissions = getDeniedPermissions(mActivity, permissions);
            // The request is asynchronous: the listener fires later, through
            // onRequestPermissionsResult, and only for the entries in deniedPermissions.
            ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE_PERMISSION);
            // True means a system request was started and the result will come through the
            // listener; false means nothing was missing and no listener call will follow, so
            // callers must report success themselves.
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取请求权限中需要授权的权限
     */
    private static List<String> getDeniedPermissions(Activity mActivity, String[] permissions) {
        // Keeps the input order and adds a permission if it is not granted or if the system says a
        // rationale should be shown for it.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    /**
     * 检测是否所有的权限都已经授权
     */
    private static boolean checkPermissions(Activity mActivity, String[] permissions) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // granted; an empty array also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return true;

    }


    /**
     * 检测权限
     *
     * @param mActivity
     * @param permissionType 权限请求类型，回调时原样传回
     *                       为 -999 时在启动页也会弹出前往设置的提示
     * @param permissions
     * @param hasPermissionListener
     */
    public static void checkPermission(final Activity mActivity, final String permissionType, final String[] permissions, final HasPermissionListener hasPermissionListener) {

        // The system request happens only inside iknowSucess, so if PermissionPresenter's
        // explanation dialog is closed with its right button, no permission is requested and no
        // listener is called.
        PermissionPresenter.isCheckSelfPermission(mActivity, permissions, new PermissionCallback() {
            @Override
            public void iknowSucess() {
                WeakReference<HasPermissionListener> weakReference = new WeakReference<HasPermissionListener>(hasPermissionListener);

                boolean isRequest = requestPermission(mActivity, permissions, new PermissionResultListener() {
                    @Override
                    public void permissionSuccess(String[] permissions) {
                        // Uses the weak reference first and otherwise falls back to
                        // hasPermissionListener, which the anonymous class also captures directly,
                        // so a non-null listener is still called.
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onHasPermission(permissionType);
                        } else {
                            if (hasPermissionListener != null) {
                                hasPermissionListener.onHasPermission(permissionType);
                            }

                        }

                    }

                    @Override
                    public void permissionFail(String[] permissions) {
                        String show = getContentTip(permissions);
                        // On StartActivity the settings dialog appears only when permissionType is
                        // "-999"; for any other type a denial there produces no callback and no
                        // dialog.
                        if (mActivity instanceof StartActivity) {
                            if (StringUtil.isSame("-999", permissionType)) {
                                // The sucess handler (left button) only dismisses the dialog and
                                // the cancle handler (right button) opens the app settings;
                                // neither reports a result to hasPermissionListener.
                                dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, show, "取消", "立即前往", new DialogUtilsClickInterface() {
                                    @Override
                                    public void sucess() {
                                        //取消
                                        if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void cancle() {
                                        //确定
                                        startAppSettings(mActivity);

                                    }
                                }, false);

                            }
                        } else {
                            // Every Activity other than StartActivity always gets the settings
                            // dialog on denial.
                            dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, show, "取消", "立即前往", new DialogUtilsClickInterface() {
                                @Override
                                public void sucess() {
                                    //取消
                                    if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void cancle() {
                                    //确定
                                    startAppSettings(mActivity);

                                }
                            }, false);
                        }
                    }
                });

                // Already granted: the listener gets permissionType, and nothing is called if the
                // weak reference has been cleared.
                if (!isRequest) {
                    if (weakReference != null && weakReference.get() != null) {
                        weakReference.get().onHasPermission(permissionType);
                    }
                }
            }

        });

    }

    /**
     * 检测权限
     *
     * @param mActivity
     * @param permissionType 权限请求类型，回调时原样传回
     *                       为 -999 时在启动页和主页也会弹出前往设置的提示
     * @param permissions
     * @param hasPermissionListener
     */
    public static void checkPermissionOnly(final Activity mActivity, final String permissionType, final String[] permissions, final HasPermissionListener hasPermissionListener) {


        WeakReference<HasPermissionListener> weakReference = new WeakReference<HasPermissionListener>(hasPermissionListener);

        boolean isRequest = requestPermission(mActivity, permissions, new PermissionResultListener() {
            @Override
            public void permissionSuccess(String[] permissions) {
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().onHasPermission(permissionType);
                } else {
                    if (hasPermissionListener != null) {
                        hasPermissionListener.onHasPermission(permissionType);
                    }

                }

            }

            @Override
            public void permissionFail(String[] permissions) {
                String show = getContentTip(permissions);
                // On QPYLoginActivity the button roles are swapped: sucess opens the settings,
                // while cancle dismisses the dialog and still calls onHasPermission, so login goes
                // on despite the denial.
                if (mActivity instanceof QPYLoginActivity) {
                    dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, show, "立即前往", "继续登录", new DialogUtilsClickInterface() {
                        @Override
                        public void sucess() {
                            //立即前往
                            startAppSettings(mActivity);

                        }

                        @Override
                        public void cancle() {
                            //继续登录
                            if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                dialog.dismiss();
                            }
                            if (hasPermissionListener != null) {
                                hasPermissionListener.onHasPermission(permissionType);
                            }

                        }
                    }, false);
                } else if (mActivity instanceof UpdateMainActivity || mActivity instanceof StartActivity) {
                    // UpdateMainActivity and StartActivity show the dialog only for permissionType
                    // "-999"; otherwise a denial there is silent.
                    if (StringUtil.isSame("-999", permissionType)) {
                        dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, show, "取消", "立即前往", new DialogUtilsClickInterface() {
                            @Override
                            public void sucess() {
                                //取消
                                if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void cancle() {
                                //确定
                                startAppSettings(mActivity);
                            }
                        }, false);
                    }
                } else {
                    dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, show, "取消", "立即前往", new DialogUtilsClickInterface() {
                        @Override
                        public void sucess() {
                            //取消
                            if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void cancle() {
                            //确定
                            startAppSettings(mActivity);
                        }
                    }, false);
                }
            }
        });

        if (!isRequest) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onHasPermission(permissionType);
            }
        }
    }

    // 拒绝权限提示
    private static String getContentTip(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        String show = "";
        if (permissions.length == 1) {
            switch (permissions[0]) {
                case Manifest.permission.CAMERA:
                    show = "您已禁止了相机权限，无法打开相机，请先前往开启权限！";
                    break;
                case Manifest.permission.CALL_PHONE:
                    show = "您已禁止了电话权限，无法拨打电话，请先前往开启权限！";
                    break;
                case Manifest.permission.SEND_SMS:
                    show = "您已禁止了发送短信权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    show = "您已禁止了允许读取手机状态的权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_CONTACTS:
                    show = "您已禁止了读取用户联系人权限，请前往开启权限！";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    show = "您已禁止了读写权限，请前往开启权限！";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    show = "您已禁止了录音权限，请前往开启权限！";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    show = "您已禁止了定位权限，无法获取当前位置，请先前往开启权限！";
                    break;
            }
        } else {
            // Example: CAMERA and RECORD_AUDIO build "您已禁止了相机权限、录音权限、", then the trailing "、" is
            // swapped for the closing phrase.
            sb.append("您已禁止了");
            for (String requestedPermission : permissions) {
                if (requestedPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    sb.append("定位权限、");
                } else if (requestedPermission.equals(Manifest.permission.CALL_PHONE)) {
                    sb.append("电话权限、");
                } else if (requestedPermission.equals(Manifest.permission.CAMERA)) {
                    sb.append("相机权限、");
                } else if (requestedPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sb.append("读写权限、");
                } else if (requestedPermission.equals(Manifest.permission.RECORD_AUDIO)) {
                    sb.append("录音权限、");
                } else if (requestedPermission.equals(Manifest.permission.READ_CONTACTS)) {
                    sb.append("读取用户联系人权限、");
                } else if (requestedPermission.equals(Manifest.permission.SEND_SMS)) {
                    sb.append("发送短信权限、");
                } else if (requestedPermission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    sb.append("手机状态权限、");
                }
            }
            // Removes the "、" appended after the last recognised name.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("，请前往开启权限！");
            show = sb.toString();
        }

        return show;
    }

    /**
     * 权限响应回调执行方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any entry that is not granted reports failure with the whole permissions array. An empty
        // grantResults array counts as failure.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Logs the stored listener under the tag "mPermissionResultListener=" at error level.
            Log.e("mPermissionResultListener=", "" + mPermissionResultListener);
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
     * Both methods receive the permissions array from the system result, which holds only the
     * permissions that were actually requested.
     */
    public interface PermissionResultListener {

        void permissionSuccess(String[] permissions);

        void permissionFail(String[] permissions);


    }

    /**
     * Receives the permissionType string that was passed to checkPermission, unchanged.
     */
    public interface HasPermissionListener {
        void onHasPermission(String permissionType);
    }

    public abstract static class PermissionMangerListener {
        public abstract void onPermissionGranted(String[] grantedPermissions);
    }

    /** 同checkPermission，授权后回调所申请的权限 */
    public static void checkPermission(final Activity mActivity, final String permissionType, final String[] permissions, final PermissionMangerListener listener) {
        // The cast selects the HasPermissionListener overload, so this overload goes through the
        // same explanation dialog and denial handling; on success the listener gets the full
        // requested array.
        checkPermission(mActivity, permissionType, permissions, (HasPermissionListener) type -> listener.onPermissionGranted(permissions));
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /** 同checkPermission，拒绝时区分用户是否勾选了不再询问 */
    public static void checkPermission(final Activity mActivity, final String permissionType, final String[] permissions, final PermissionCheckCallBack callBack) {
        boolean isRequest = requestPermission(mActivity, permissions, new PermissionResultListener() {
            @Override
            public void permissionSuccess(String[] permissions) {
                callBack.onHasPermission();
            }

            @Override
            public void permissionFail(String[] permissions) {
                // After a denial, shouldShowRequestPermissionRationale is false once the user has
                // chosen not to be asked again, so if any permission still returns true the
                // request can be repeated; if none does, the denial is reported as permanent.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        callBack.onUserHasAlreadyTurnedDown(permissions);
                        return;
                    }
                }
                callBack.onUserHasAlreadyTurnedDownAndDontAsk(permissions);
            }
        });
        if (!isRequest) {
            callBack.onHasPermission();
        }
    }

    public abstract static class IPermissionListener {
        public abstract void successCallBack(String permission);
    }

    /** 同checkPermission，授权后回调权限请求类型 */
    public static void checkPermission(final Activity mActivity, final String permissionType, final String[] permissions, final IPermissionListener listener) {
        // The method reference forwards permissionType to successCallBack, and the cast selects
        // the HasPermissionListener overload.
        checkPermission(mActivity, permissionType, permissions, (HasPermissionListener) listener::successCallBack);
    }

    /**
     * 检测所有的权限是否都已授权
     */
    private static boolean verifyPermissions(int[] grantResults) {
        // An empty result counts as not granted, so the listener's permissionFail runs.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开设置当前应用的设置界面(被拒绝权限后)
     */
    public static void startAppSettings(Activity mActivity) {
        // Opens the system app-details screen for this package, identified by a "package:" URI
        // built from the Activity's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }
}
