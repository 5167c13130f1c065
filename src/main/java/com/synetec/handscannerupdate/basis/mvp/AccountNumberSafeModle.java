/*
 * Sends the server action that deletes a user by mobile number and code. A loading dialog stays up
 * until the reply arrives. The server message is then shown as a toast, and the optional callback
 * is told success or failure. The context must be a BaseActivity with a logged-in mUser, because
 * it is cast to read rentid and to show and dismiss the dialog.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

public class AccountNumberSafeModle {
    public void allMoveProdInfo(Context context, String mobile, String code, AccountNumberSafeCallback.IDeleteUserByMobileCallback iDeleteUserByMobileCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The request is bound to the action name and to the current user's rentid.
        Paramats params = new Paramats("UserCenterAction.DeleteUserByMobile", ((BaseActivity) context).mUser.rentid);
        params.setParameter("mobile", mobile);
        params.setParameter("code", code);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String json) {
                ((BaseActivity) context).dismissLoadDialog();
                // The reply is parsed into a ReturnValue, and its Message is shown on both paths.
                // If parsing yields null, the generic server_error text is shown.
                ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // sucess is called on every success reply, even when the body did not parse.
                if (iDeleteUserByMobileCallback != null) {
                    iDeleteUserByMobileCallback.sucess();
                }
            }

            @Override
            public void onResponseFailed(String errorString) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(errorString, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iDeleteUserByMobileCallback != null) {
                    iDeleteUserByMobileCallback.failue();
                }
            }

            // Nothing is done before the request is sent.
            @Override
            public void onRequestPrepared() {

            }
        }).entrace("https://dc.example/appservice.asmx/", params, context, false);
    }
}
