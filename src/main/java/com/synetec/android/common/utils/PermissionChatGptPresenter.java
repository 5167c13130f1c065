/*
 * Decides whether a caller may continue after a permission check, and on devices whose
 * Build.MANUFACTURER lowercases to "huawei" it first explains any missing permissions in a dialog.
 * The callback overload gathers each ungranted permission that the switch recognises, joins their
 * localized titles and messages, and calls iknowSucess only from the dialog's left-button
 * callback. With nothing to explain, or on any other manufacturer, it calls iknowSucess at once.
 * The boolean overload uses the same manufacturer gate but looks only at the first permission in
 * the array.
 */
package com.synetec.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.synetec.android.common.event.PermissionChatGptBean;
import com.synetec.android.common.interface_modle.PermissionChatGptCallback;
import com.synetec.common.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionChatGptPresenter {

    /**
     * desc: 不是华为机型的话就默认不用授权，不走接下来逻辑走成功的回调，是华为再往下执行
     */
    public static void isCheckSelfPermission(Context mContext, String[] permissionOnly, PermissionChatGptCallback permissionCallback) {
        // Holds one title/message pair per ungranted, recognised permission, in the order the
        // permissions appear in permissionOnly.
        List<PermissionChatGptBean> permissionlist = new ArrayList<>();
        // The name is lowercased before comparing, so any casing of the manufacturer name matches;
        // every other device skips the check and goes straight to the success callback at the end.
        if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
            for (int i = 0; i < permissionOnly.length; i++) {
                // 遍历获取不具备的权益
                if (ContextCompat.checkSelfPermission(mContext, permissionOnly[i]) != PackageManager.PERMISSION_GRANTED) {//返回int表示是否有这个权限,PackManager.PERMISSION_GRANTED表示有，为0
                    PermissionChatGptBean permissionChatGptBean = new PermissionChatGptBean();
                    // Permissions with no case here produce no entry. If only such permissions are
                    // missing, the list stays empty and the caller gets an immediate success
                    // instead of a dialog.
                    switch (permissionOnly[i]) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_location);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_location);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_state);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_state);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_storage);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_storage);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.CALL_PHONE:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_phone);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_phone);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.CAMERA:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_camera);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_camera);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_audio);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_audio);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.READ_CONTACTS:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_contacts);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_contacts);
                            permissionlist.add(permissionChatGptBean);
                            break;
                        case Manifest.permission.SEND_SMS:
                            permissionChatGptBean.title = mContext.getResources().getString(R.string.permission_title_sms);
                            permissionChatGptBean.message = mContext.getResources().getString(R.string.permission_message_sms);
                            permissionlist.add(permissionChatGptBean);
                            break;
                    }
                }
            }

            StringBuffer title = new StringBuffer();
            StringBuffer message = new StringBuffer();
            //不具备的权限大于0才会弹出权限申请
            if (permissionlist.size() != 0) {
                // Example: with CAMERA and RECORD_AUDIO missing, title becomes "<camera
                // title>、<audio title>" and message becomes "<camera title>：<camera message>", a
                // blank line, then "<audio title>：<audio message>". Separators go only between
                // entries, never after the last one.
                for (int i = 0; i < permissionlist.size(); i++) {
                    title.append(permissionlist.get(i).title);
                    message.append(permissionlist.get(i).title + "：" + permissionlist.get(i).message);
                    if (i != permissionlist.size() - 1) {
                        title.append("、");
                    }
                    if (i != permissionlist.size() - 1) {
                        message.append("\n\n");
                    }
                }

                // mContext must be an Activity here, or the cast throws ClassCastException. The
                // left button labelled 确定 continues the flow; the right button labelled 取消 does
                // nothing in this code, so the caller's callback is never invoked on that path.
                DialogChatGptUtil.promptLeftRightDialog((Activity) mContext, title.toString(), message.toString(), "确定", "取消", new IPromptLeftRightMessageChatGptCallback() {
                    @Override
                    public void leftClick() {
                        //下一步操作
                        if (null != permissionCallback) {
                            permissionCallback.iknowSucess();
                        }
                    }

                    @Override
                    public void rightClick() {

                    }
                });

            } else {//证明具备权限，走下一步
                // Every recognised permission is already granted, or the only missing ones have no
                // case in the switch, so the flow continues without a prompt.
                if (null != permissionCallback) {
                    permissionCallback.iknowSucess();
                }
            }
        } else {
            // Other manufacturers skip the check entirely and always continue.
            if (null != permissionCallback) {
                permissionCallback.iknowSucess();
            }
        }

    }

    /**
     * Returns true on other manufacturers and for an empty array. On the matching manufacturer it
     * returns only whether permissionOnly[0] is granted and ignores later entries; for example,
     * {CAMERA, RECORD_AUDIO} with only CAMERA granted yields true.
     */
    public static boolean isCheckSelfPermission(Context mContext, String[] permissionOnly) {
        List<PermissionChatGptBean> permissionlist = new ArrayList<>();
        if (Build.MANUFACTURER.toLowerCase().equals("huawei") && permissionOnly.length > 0) {
            if (ContextCompat.checkSelfPermission(mContext, permissionOnly[0]) == PackageManager.PERMISSION_GRANTED) {//返回int表示是否有这个权限,PackManager.PERMISSION_GRANTED表示有，为0
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
