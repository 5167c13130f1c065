/*
 * Looks up settlement payment types in two ways and reports a name and an id through
 * IGetSettleCallback. getPayTypeList asks the hosting BaseActivity to load its mTypes list, shows
 * the names in a bottom popup, and reports the entry the user picks.
 * getCustomerActionGetCustomerInfoList posts a GetVendorsList query to the ERP endpoint and
 * reports the payment fields of the first returned row. Both methods cast the context to
 * BaseActivity, so they must be called with one.
 */
package com.synetec.handscannerupdate.urgent.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrgentDisposeInfoModle {
    //加载结算方式并弹出选择框
    public void getPayTypeList(Context context, View view, UrgentDisposeInfoCallback.IGetSettleCallback iGetSettleCallback) {
        ((BaseActivity) context).getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {

            @Override
            public void sucess() {
                // When mTypes is empty, no popup is shown and the callback is never called.
                if (((BaseActivity) context).mTypes.size() > 0) {
                    List<Object> data = new ArrayList<Object>();//数据源
                    for (int i = 0; i < ((BaseActivity) context).mTypes.size(); i++) {
                        // A missing name becomes "" instead of being skipped, so popup position i
                        // still matches mTypes index i.
                        String name = ((BaseActivity) context).mTypes.get(i).get("name") != null ? ((BaseActivity) context).mTypes.get(i).get("name").toString() : "";
                        data.add(name);
                    }

                    SelectPicPopupWindow04 mSelectPicPopupWindow04 = new SelectPicPopupWindow04(context, -1, data, new PopupSelectPositionResult() {

                        @Override
                        public void failue() {

                        }

                        @Override
                        public void sucess(int pupPosition) {

                            // The popup position is used directly as an index into mTypes; this
                            // works only because data was built in the same order.
                            Map map = ((BaseActivity) context).mTypes.get(pupPosition);

                            // Missing or empty values become "", so the callback never receives
                            // null from this path.
                            String paymentid = StringUtil.isEmpty(map.get("id")) ? "" : map.get("id").toString();
                            String paymenttype_name = StringUtil.isEmpty(map.get("name")) ? "" : map.get("name").toString();

                            if(iGetSettleCallback!=null)
                            iGetSettleCallback.sucess(paymenttype_name, paymentid);
                        }
                    });
                    mSelectPicPopupWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            // A load failure is ignored, and the caller gets no callback.
            @Override
            public void failue() {

            }
        }, 6);
    }

    public void getCustomerActionGetCustomerInfoList(Context context, String customername, String customerid, UrgentDisposeInfoCallback.IGetSettleCallback iGetSettleCallback) {
        // The request is scoped to the current user's rentid.
        Paramats paramats = new Paramats("GetVendorsList", ((BaseActivity) context).mUser.rentid);

        // The vendor name passed in as customername is the search keyword.
        paramats.setParameter("keyword", customername);

        paramats.setParameter("type", 0);

        paramats.setParameter("orderby", "");

        //分页信息
        Pager pager = new Pager();
        // Only the first page is requested, with up to 30 rows.
        pager.PageIndex = 1;
        pager.PageSize = 30;
        paramats.Pager = pager;

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String message) {
                ReturnValue returnValue = GsonUtil.getPerson(message, ReturnValue.class);
                if (returnValue != null) {
                    List listData = returnValue.getDataTableFieldValue("table");
                    // Only the first row of the "table" result is used; a missing or empty table,
                    // or a null callback, means no callback is made.
                    if (iGetSettleCallback != null && listData != null && listData.size() != 0) {
                        String paymenttype_name = ((Map) (listData.get(0))).get("payment_name") != null ? ((Map) (listData.get(0))).get("payment_name").toString() : "";
                        String paymentid = ((Map) (listData.get(0))).get("paymentid") != null ? ((Map) (listData.get(0))).get("paymentid").toString() : "";
                        iGetSettleCallback.sucess(paymenttype_name, paymentid);
                    }
                }
            }

            // A failed request gives the caller no callback, so the dialog keeps whatever values
            // it already holds.
            @Override
            public void onResponseFailed(String message) {
                ReturnValue returnValue = GsonUtil.getPerson(message, ReturnValue.class);
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);

    }
}
