/*
 * Sends two ERP requests through ApiCaller2 and reports each outcome through ISeeInfoCallback. One
 * checks whether the user may update or delete a record; the other deletes a visit record by id.
 * Both parse the response into ReturnValue, hide the activity's loading dialog, and show a toast
 * where needed. The context must be a BaseActivity, since its user's rentid and its loading dialog
 * are used.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

public class SeeInfoToModle {
    /**
     * An updateOrDel of 1 asks about the update permission code; any other value asks about the
     * delete code.
     */
    public void getUserRoleActionGetAppUserRolePopedom(final Context context, int updateOrDel, final SeeInfoCallback.ISeeInfoCallback iSeeInfoCallback) {
        Paramats params = new Paramats("UserRoleAction.GetAppUserRolePopedom", ((BaseActivity) context).mUser.rentid);
        params.setParameter("modulecode", context.getResources().getString(R.string.basis_ke_module_code));
        params.setParameter("popedomcdoe", updateOrDel == 1 ? context.getResources().getString(R.string.popedom_basis_btnUpdateRecord) : context.getResources().getString(R.string.popedom_basis_btnDeleteRecord));
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                // Permission is granted when ispopedomcdoe parses to a number above zero. For
                // example, "1" calls sucess, while "0" shows the no-permission toast and calls
                // failue.
                if (MyIntegerUtils.parseInt(returnValue.getDataFieldValue("ispopedomcdoe")) > 0) {
                    if (iSeeInfoCallback != null) {
                        iSeeInfoCallback.sucess();
                    }
                } else {
                    ToastUtil.showToast("没有权限");
                    if (iSeeInfoCallback != null) {
                        iSeeInfoCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                // Shows the server's Message when the response carries one, otherwise a generic
                // server error, then calls failue.
                ReturnValue Json = GsonUtil.getPerson(response, ReturnValue.class);
                if (Json != null && !StringUtil.isEmpty(Json.Message)) {
                    ToastUtil.showToast(context, Json.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSeeInfoCallback != null) {
                    iSeeInfoCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), params, context, false);
    }

    public void getCustomerActionDelVisitInfo(Context context, String id, final SeeInfoCallback.ISeeInfoCallback iSeeInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("CustomerAction.DelVisitInfo", ((BaseActivity) context).mUser.rentid);
        params.setParameter("visitid", id);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue Json = GsonUtil.getPerson(response, ReturnValue.class);
                // The toast depends on Message: when it is non-empty the user sees a
                // deletion-success text, otherwise the server-error text. sucess is called in both
                // cases.
                if (Json != null && !StringUtil.isEmpty(Json.Message)) {
                    ToastUtil.showToast(context, "删除成功！");
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSeeInfoCallback != null) {
                    iSeeInfoCallback.sucess();
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure handling matches the permission request: the server message or a generic
                // error, then failue.
                ReturnValue Json = GsonUtil.getPerson(response, ReturnValue.class);
                if (Json != null && !StringUtil.isEmpty(Json.Message)) {
                    ToastUtil.showToast(context, Json.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSeeInfoCallback != null) {
                    iSeeInfoCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), params, context, false);
    }
}
