/*
 * Fetches the batches of one product for a sales order and hands them to a listener. The context
 * must be a BaseActivity: it supplies the user's rentid, and its loading dialog is shown before
 * the request and dismissed in both response handlers. A parsed success reply has its "dt" rows
 * turned into MarketCatBean objects, and rows without stock get a substitute price before the list
 * goes to IGetBarchList. Failed or unparsable replies show a toast instead.
 */
package com.synetec.handscanner.manage.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.List;

public class MarketCatModel {
    public void getSalesOrderActionGetProductBatch(final Context context, String mid, String prodId, String whId,
                                                   String customerId, String refchainid, final MarketCatCallback.IGetBarchList iGetBarchList) {

        ((BaseActivity) context).showLoadDialog();
        // The cast throws ClassCastException for any Context that is not a BaseActivity, and the
        // user's rentid is sent with the request.
        final Paramats paramats = new Paramats("SalesOrderAction.GetProductBatch", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("action", "SO");
        paramats.setParameter("whId", whId);
        paramats.setParameter("customerId", customerId);
        // An empty refchainid is sent as "0", so the parameter is never blank.
        if (StringUtil.isEmpty(refchainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", refchainid);
        }
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String statusContent) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(statusContent, ReturnValue.class);
                if (returnValue != null) {
                    // Without a listener the parsed result is dropped, though the dialog is
                    // already dismissed.
                    if (iGetBarchList != null) {
                        List<MarketCatBean> entityList = returnValue.getPersons("dt", MarketCatBean.class);
                        // A null list means the callback is never called.
                        if (entityList != null) {
                            for (int i = 0; i < entityList.size(); i++) {
                                // Only rows whose qty parses to zero or below are repriced: qty
                                // "0" with saleDefaultPrice "1" takes levePrice, "0" takes
                                // lastsaleprice, and other values keep price.
                                if (MyIntegerUtils.parseDouble(entityList.get(i).qty) <= 0) {
                                    if (StringUtil.isSame(entityList.get(i).saleDefaultPrice, "1")) {
                                        entityList.get(i).price = entityList.get(i).levePrice;
                                    } else {
                                        if (StringUtil.isSame(entityList.get(i).saleDefaultPrice, "0")) {
                                            entityList.get(i).price = entityList.get(i).lastsaleprice;
                                        }
                                    }
                                }
                            }
                            iGetBarchList.getBarch(entityList);
                        }
                    }
                } else {
                    // A success body that cannot be parsed falls back to the generic server error
                    // text.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String statusContent) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(statusContent, ReturnValue.class);
                if (returnValue != null) {
                    // The server's Message is shown as is.
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        // Responses come back through the listener above.
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);

    }
}
