/*
 * Sends the customer follow-up action for one customer id with a caller-chosen flag. A loading
 * dialog stays up until the reply, then the optional callback is notified. The context must be a
 * BaseActivity with a logged-in mUser; it supplies rentid and the dialog.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.content.Context;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;

public class CustomModle {
    /**
     * 客户跟进
     */
    public void getCustomerActionFollowCustomer(Context context, String string, String type, CustomCallback.IGetFollowCustomerCallback followCustomer) {

        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("CustomerAction.FollowCustomer", ((BaseActivity) context).mUser.rentid);
        params.setParameter("customerid", string);
        // isNewLogin is always sent as "1". Only customerid and flag vary with the arguments.
        params.setParameter("isNewLogin", "1");
        params.setParameter("flag", type);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                super.onResponseSuccess(json);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue load_datas = GsonUtil.getPerson(json, ReturnValue.class);
                // Success is reported only if the reply parses to a ReturnValue. If it parses to
                // null, neither callback fires, though the dialog is still dismissed.
                if (load_datas != null) {
                    if (followCustomer != null) {
                        followCustomer.followCustomerSucess();
                    }
                }
            }

            @Override
            public void onResponseFailed(String json) {
                // The superclass handling runs first. After that the dialog is closed and the
                // failure callback fires whatever the error body holds.
                super.onResponseFailed(json);
                ((BaseActivity) context).dismissLoadDialog();
                if (followCustomer != null) {
                    followCustomer.followCustomerFailue();
                }
            }
        }).entrace(Constant.getErpUrl(context), params, context, false);

    }
}
