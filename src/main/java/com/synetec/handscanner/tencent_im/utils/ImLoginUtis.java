/*
 * Logs the app's current user into the Tencent IM SDK with the IM account id and signature taken
 * from the AppContext user bean. Both entry points read the SDK's logged-in user first. If it
 * matches this account, they log out and start the new login only from the logout success
 * callback; otherwise they log in directly. After a successful login, push is initialised, auto
 * login is flagged on UserInfo, and the caller's ILoginSucess is notified on the UI thread. login
 * also shows and hides a loading dialog, while loginByHomepageMsgListFragment runs without one and
 * also saves the account id in TUISpUtils.
 */
package com.synetec.handscanner.tencent_im.utils;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.im_offline.OEMPushSetting;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.tencent_im.bean.UserInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;

public class ImLoginUtis {
    /**
     * Shared instance handed out by getInstence; it stays null until the first call creates it.
     */
    public static ImLoginUtis imLoginUtis;

    /**
     * Result listener for a login attempt: each attempt with a non-null listener ends in exactly
     * one call to sucess or failue, and that call is made on the UI thread.
     */
    public interface ILoginSucess {
        void sucess();

        void failue();
    }

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static ImLoginUtis getInstence() {
        if (imLoginUtis == null)
            imLoginUtis = new ImLoginUtis();
        return imLoginUtis;
    }

    /**
     * The context is cast to BaseActivity for the dialog and for runOnUiThread, so any other
     * Context type throws ClassCastException here. The dialog shown now is dismissed on every
     * success and error path below.
     */
    public void login(final Context context, final ILoginSucess iLoginSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Only im_accountid and im_usersig drive the login; isERP and code only decide whether a
        // failure is toasted.
        final User mUser = AppContext.getInstance().getUserBean();
        // getLoginUser is null when no IM session exists, which sends control to the direct-login
        // branch.
        String preUserId = V2TIMManager.getInstance().getLoginUser();

        // The account already holds an SDK session, so it is ended first and login runs only from
        // the logout success callback. This keeps the two SDK calls from overlapping.
        if (preUserId != null && preUserId.equals(mUser.im_accountid)) {
            TUIUtils.logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // UserInfo takes the signature and id only after the logout has completed and
                    // before the new login starts.
                    UserInfo.getInstance().setUserSig(mUser.im_usersig);
                    UserInfo.getInstance().setUserId(mUser.im_accountid);
                    TUIUtils.login(mUser.im_accountid, mUser.im_usersig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // Push setup runs on the SDK callback thread, before the switch to the
                            // UI thread.
                            new OEMPushSetting().initPush(context);
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) context).dismissLoadDialog();
                                    // Auto login is enabled only after a confirmed successful
                                    // login, never on failure.
                                    UserInfo.getInstance().setAutoLogin(true);
                                    ArrayList<String> selfAccounts = new ArrayList<>();
                                    selfAccounts.add(mUser.im_accountid);
                                    // A null listener is allowed; the login still completes and
                                    // the dialog is still dismissed.
                                    if (iLoginSucess != null)
                                        iLoginSucess.sucess();
                                }
                            });
                        }

                        // Login failed after a successful logout, so the user now has no IM
                        // session. The dialog is closed and failure is reported.
                        @Override
                        public void onError(final int errorCode, final String errorInfo) {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) context).dismissLoadDialog();
                                    if (iLoginSucess != null)
                                        iLoginSucess.failue();
                                    // The toast appears only when isERP parses to 1 and code
                                    // differs from the fixed string. For example, isERP "1" with
                                    // another code shows the failed-login text with ", errCode =
                                    // …, errInfo = …" appended, while isERP "0" fails silently.
                                    if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                                        ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                                }
                            });
                        }
                    });
                }

                // If logout fails, login is never attempted. The caller gets the same dialog
                // dismissal, failure callback and conditional toast as a login error.
                @Override
                public void onError(final int errorCode, final String errorInfo) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoadDialog();
                            if (iLoginSucess != null)
                                iLoginSucess.failue();
                            if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                                ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                        }
                    });
                }
            });
        } else {
            // No matching session exists, so the stored credentials are replaced and login goes
            // ahead without a logout.
            UserInfo.getInstance().setUserSig(mUser.im_usersig);
            UserInfo.getInstance().setUserId(mUser.im_accountid);

            TUIUtils.login(mUser.im_accountid, mUser.im_usersig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // Push is initialised only on this success path, the same as in the relogin
                    // branch.
                    new OEMPushSetting().initPush(context);
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoadDialog();
                            UserInfo.getInstance().setAutoLogin(true);
                            ArrayList<String> selfAccounts = new ArrayList<>();
                            selfAccounts.add(mUser.im_accountid);
                            if (iLoginSucess != null)
                                iLoginSucess.sucess();
                        }
                    });
                }

                // Handles a failed direct login with the same failure steps as the relogin branch.
                @Override
                public void onError(final int errorCode, final String errorInfo) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoadDialog();
                            if (iLoginSucess != null)
                                iLoginSucess.failue();
                            if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                                ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                        }
                    });
                }
            });
        }
    }
    /**
     * Same login flow as login but with no loading dialog. The context must still be a
     * BaseActivity, because results are posted through runOnUiThread.
     */
    public void loginByHomepageMsgListFragment(final Context context, final ILoginSucess iLoginSucess) {
        final User mUser = AppContext.getInstance().getUserBean();
        String preUserId = V2TIMManager.getInstance().getLoginUser();
        // The account id is written to TUISpUtils under "im_user_id" before any SDK call, so it is
        // saved even when the later logout or login fails.
        TUISpUtils.getInstance().putString("im_user_id", mUser.im_accountid);
        // Same check as in login: a session already held by this account is closed before logging
        // in again.
        if (preUserId != null && preUserId.equals(mUser.im_accountid)) {
            TUIUtils.logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // Credentials are set on UserInfo only once the logout has succeeded.
                    UserInfo.getInstance().setUserSig(mUser.im_usersig);
                    UserInfo.getInstance().setUserId(mUser.im_accountid);
                    TUIUtils.login(mUser.im_accountid, mUser.im_usersig, new V2TIMCallback() {

                        @Override
                        public void onSuccess() {
                            // Push is set up on the callback thread before results are posted to
                            // the UI thread.
                            new OEMPushSetting().initPush(context);
                            ((BaseActivity) context).runOnUiThread(() -> {
                                UserInfo.getInstance().setAutoLogin(true);
                                ArrayList<String> selfAccounts = new ArrayList<>();
                                selfAccounts.add(mUser.im_accountid);
                                if (iLoginSucess != null)
                                    iLoginSucess.sucess();
                            });
                        }

                        @Override
                        public void onError(final int errorCode, final String errorInfo) {
                            ((BaseActivity) context).runOnUiThread(() -> {
                                // The failure callback runs before the optional toast, with no
                                // dialog to dismiss in this variant.
                                if (iLoginSucess != null)
                                    iLoginSucess.failue();
                                if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                                    ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                            });
                        }
                    });
                }

                // If logout fails, no login is attempted and the failure is reported right away.
                @Override
                public void onError(final int errorCode, final String errorInfo) {
                    ((BaseActivity) context).runOnUiThread(() -> {
                        if (iLoginSucess != null)
                            iLoginSucess.failue();
                        if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                            ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                    });
                }
            });
        } else {
            // No matching session exists, so credentials are stored and login runs directly.
            UserInfo.getInstance().setUserSig(mUser.im_usersig);
            UserInfo.getInstance().setUserId(mUser.im_accountid);
            TUIUtils.login(mUser.im_accountid, mUser.im_usersig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    new OEMPushSetting().initPush(context);

                    ((BaseActivity) context).runOnUiThread(() -> {
                        UserInfo.getInstance().setAutoLogin(true);
                        ArrayList<String> selfAccounts = new ArrayList<>();
                        selfAccounts.add(mUser.im_accountid);
                        if (iLoginSucess != null)
                            iLoginSucess.sucess();
                    });
                }

                // Direct-login failure uses the same listener call and toast condition as the
                // relogin branch.
                @Override
                public void onError(final int errorCode, final String errorInfo) {
                    ((BaseActivity) context).runOnUiThread(() -> {
                        if (iLoginSucess != null)
                            iLoginSucess.failue();
                        if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
                            ToastUtil.toastLongMessage(context.getString(R.string.failed_login_tip) + ", errCode = " + errorCode + ", errInfo = " + errorInfo);
                    });
                }
            });
        }
    }
}
