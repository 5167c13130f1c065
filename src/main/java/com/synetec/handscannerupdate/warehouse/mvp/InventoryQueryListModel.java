/*
 * Issues two ERP requests for the inventory query list: one loads batch balances for a product in
 * a warehouse, and the other saves its upper, standard and lower stock limits. The class keeps no
 * state, and each method takes the Context, which must be a BaseActivity for the loading dialog
 * and mUser. The dialog is hidden only in the response handlers, because onRequestPrepared does
 * nothing here. When a callback is given, every response, success or failure, reaches it exactly
 * once.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.List;

public class InventoryQueryListModel {

    /**
     * Loads batch balances through BatchCodeAction.GetBatchBalanceData for prodId and whid,
     * passing billIsBatchCodeControl through. The callback gets the "dt" rows, or null when the
     * reply can't be parsed or the request fails, so callers must handle null.
     */
    public void getAccExpenseActionRestAccExpense(final Context context, int tag, String billIsBatchCodeControl, String prodId, String whid, final InventoryQueryListCallback.IGetBatchDataSucess iGetBatchDataSucess) {
        ((BaseActivity) context).showLoadDialog();
        Paramats parama = new Paramats("BatchCodeAction.GetBatchBalanceData", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("prodId", prodId);
        parama.setParameter("whid", whid);
        parama.setParameter("billIsBatchCodeControl", billIsBatchCodeControl);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                List<InventoryQueryListBatchCodeBean> table = null;
                if (value != null) {
                    table = value.getPersons("dt", InventoryQueryListBatchCodeBean.class);
                }
                // Each row's batchcodenumNow is set to the server's batchcodenum string, so both
                // fields start equal; a null batchcodenum stays null.
                if (table != null) {
                    for (int j = 0; j < table.size(); j++) {
                        table.get(j).batchcodenumNow = table.get(j).batchcodenum;
                    }
                }
                if (iGetBatchDataSucess != null) {
                    iGetBatchDataSucess.getBatch(table);
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetBatchDataSucess != null) {
                    iGetBatchDataSucess.getBatch(null);
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }

    /**
     * Saves the limits for prodid and whid through ReportsAction.UpdateUpperLowerLimit. The three
     * limits are sent as the given strings, with no check of their order or format.
     */
    public void getUpdateUpperLowerLimit(final Context context, String prodid, String whid, String upperlimit, String standardnumber, String lowerlimit, final InventoryQueryListCallback.IGetAllDataCallback iGetAllDataCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats parama = new Paramats("ReportsAction.UpdateUpperLowerLimit", ((BaseActivity) context).mUser.rentid);
        parama.setParameter("prodId", prodid);
        parama.setParameter("whid", whid);
        parama.setParameter("upperlimit", upperlimit);
        parama.setParameter("standardnumber", standardnumber);
        parama.setParameter("lowerlimit", lowerlimit);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                // A parsed reply shows its Message and counts as success. An unparsable one shows
                // server_error and counts as failure, so exactly one of sucess or failue fires per
                // response.
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                    if (iGetAllDataCallback != null) {
                        iGetAllDataCallback.sucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetAllDataCallback != null) {
                        iGetAllDataCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String responseInfo) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue newValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
                if (newValue != null) {
                    ToastUtil.showToast(context, newValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetAllDataCallback != null) {
                    iGetAllDataCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), parama, context, false);
    }
}
