/*
 * Fetches key/value choices from the ERP report endpoint and lets the user pick one from a bottom
 * popup. getMoreTypes shows the activity's loading dialog and sends the
 * ReportAction.GetYcFranchiserStockReportDataSource request with type and keyword. It dismisses
 * the dialog in both response paths. A non-empty table becomes the popup's list of Key texts, and
 * a pick hands that row's Key and Value to the caller. Empty data, an unreadable body or a failed
 * request shows a toast and calls failue.
 */
package com.synetec.handscannerupdate.statistics.yc.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 经销商库存查询
 */


public class DealerInventoryModle {
    /**
     * context must be a BaseActivity, since it is cast for the loading dialog, the user's rentid
     * and the dialog dismissal; any other Context throws ClassCastException.
     */
    public void getMoreTypes(final Context context, View vRootView, String keyword, String type, final DealerInventoryCallback.IDealerInventoryCallback iDealerInventoryCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("ReportAction.GetYcFranchiserStockReportDataSource", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("keyword", keyword);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue resultObject = GsonUtil.getPerson(result, ReturnValue.class);
                if (resultObject != null) {
                    // Kept final because the popup listener reads this same list again when the
                    // user picks a row.
                    final List tables = resultObject.getDataTableFieldValue("table");
                    if (tables != null && tables.size() != 0) {
                        List<Object> list = new ArrayList<>();
                        for (int i = 0; i < tables.size(); i++) {
                            // Rows are added in table order, with a null Key shown as empty text,
                            // so a popup position is also an index into tables; rows Key A/Value 1
                            // and Key null/Value 2 list as A and an empty item, and picking
                            // position 1 reports an empty key and the value 2.
                            list.add(((Map) tables.get(i)).get("Key") != null ? ((Map) tables.get(i)).get("Key").toString() : "");
                        }

                        PopupSelectPositionResult popupSelectPositionResult = new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int pupPosition) {
                                if (iDealerInventoryCallback != null) {
                                    iDealerInventoryCallback.sucess(
                                            ((Map) tables.get(pupPosition)).get("Key") != null ?
                                                    ((Map) tables.get(pupPosition)).get("Key").toString() : "",
                                            ((Map) tables.get(pupPosition)).get("Value") != null ?
                                                    ((Map) tables.get(pupPosition)).get("Value").toString() : "");
                                }
                            }

                            // Dismissing the popup without a pick reports nothing to the caller,
                            // unlike the error paths.
                            @Override
                            public void failue() {
                            }
                        };
                        SelectPicPopupWindow04 mPop = new SelectPicPopupWindow04(context, -1, list, popupSelectPositionResult);
                        mPop.showAtLocation(vRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } else {
                        // An empty or missing table counts as failure: a toast is shown and the
                        // caller gets failue.
                        ToastUtil.showToast(context, "未获取到任务数据！");
                        if (iDealerInventoryCallback != null) {
                            iDealerInventoryCallback.failue();
                        }
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iDealerInventoryCallback != null) {
                        iDealerInventoryCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The failure body is parsed too, so the server's Message is shown when it parses,
                // else the generic server error text.
                ReturnValue resultObject = GsonUtil.getPerson(result, ReturnValue.class);
                if (resultObject != null) {
                    ToastUtil.showToast(context, resultObject.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // Every failed response ends in failue, whichever toast was shown.
                if (iDealerInventoryCallback != null) {
                    iDealerInventoryCallback.failue();
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);

    }
}
