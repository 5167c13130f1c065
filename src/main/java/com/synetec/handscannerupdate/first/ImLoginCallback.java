/*
 * Handles the reply to an IM login request for FirstUpdateFragment. On success it stores the
 * returned userSig and the given imAccount on the fragment's user, saves that user through
 * DataUtil and AppContext, and then starts the fragment's IM login and chat view. On failure it
 * logs the message and hides the load dialog.
 */
package com.synetec.handscannerupdate.first;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;

class ImLoginCallback extends CommHttpCallback {
    final FirstUpdateFragment firstUpdateFragment;
    final String imAccount;

    ImLoginCallback(FirstUpdateFragment firstUpdateFragment, String imAccount) {
        this.firstUpdateFragment = firstUpdateFragment;
        this.imAccount = imAccount;
    }

    @Override
    public void onResponseSuccess(String json) {
        super.onResponseSuccess(json);
        ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
        // When the reply does not parse, the user is left unchanged, but initImSDKLoginAndChatView
        // still runs.
        if (rv != null) {
            firstUpdateFragment.mUser.im_usersig = rv.getDataFieldValue("userSig");
            firstUpdateFragment.mUser.im_accountid = imAccount;
            DataUtil.addUser(firstUpdateFragment.activity, firstUpdateFragment.mUser);
            AppContext.getInstance().setUserBean(firstUpdateFragment.mUser);
        }

        firstUpdateFragment.initImSDKLoginAndChatView();
    }

    @Override
    public void onResponseFailed(String errorMsg) {
        super.onResponseFailed(errorMsg);
        MyLogUtils.e("onResponseFailed errorMsg: " + errorMsg);
        firstUpdateFragment.dismissLoadDialog();
    }
}
