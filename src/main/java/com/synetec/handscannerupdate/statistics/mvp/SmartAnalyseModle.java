/*
 * Sends three intelligent-analysis requests to the ERP endpoint: one pages through existing
 * analyses, one asks the server to create a new one, and one loads a single analysis by its rid.
 * Each method casts the Context to BaseActivity, shows its loading dialog, builds a Paramats with
 * an action name and the user's rentid, then hands it to ApiCaller2. Both response paths close the
 * dialog first, parse the body into a ReturnValue and report through the optional
 * IGetSalesAnalysis listener; failures also show a toast.
 */
package com.synetec.handscannerupdate.statistics.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

public class SmartAnalyseModle {
    /**
     * Requests one page of analyses, with dateType and type sent as the filter parameters.
     * pageindex is sent unchanged, so the caller chooses whether pages start at 0 or 1.
     */
    public void getCustomerActionGetContractInfoList(final Context context, int pageindex,
                                                     String date_type, String customer_codes, final SmartAnalyseCallback.IGetSalesAnalysis iGetSalesAnalysis) {
        // The Context must be a BaseActivity; any other Context fails this cast before a request
        // is built.
        BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetIntelligentAnalysis", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("dateType", date_type);
        paramats.setParameter("type", customer_codes);
        Pager pager = new Pager();
        pager.PageIndex = pageindex;
        // Page size is fixed at 10 rows, so page 3 covers rows 21 to 30 when counting starts at 1.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The parsed value goes to the listener without a null check, even though the
                // failure path below allows for a null parse result.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.sucess(person);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // When the body parses, the server's own Message is shown; otherwise the generic
                // server_error string is used.
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // The listener is optional; with null, only the dialog and the toast react.
                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Asks the server to create a new analysis for the same dateType and type filters; no Pager is
     * attached here.
     */
    public void getReportsActionCreateIntelligentAnalysis(final Context context, String date_type, String customer_codes, final SmartAnalyseCallback.IGetSalesAnalysis iGetSalesAnalysis) {
        BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.CreateIntelligentAnalysis", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("dateType", date_type);
        paramats.setParameter("type", customer_codes);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // Unlike the listing call, success also shows a toast before the listener runs.
                // The toast holds the server Message, or server_error when nothing parsed.
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.sucess(person);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

                if (person != null) {
                    ToastUtil.showToast(context, person.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Loads one analysis by its rid; the result goes straight to the listener, with no toast on
     * success.
     */
    public void getReportsActionGetIntelligentAnalysisInfo(final Context context, String rid, final SmartAnalyseCallback.IGetSalesAnalysis iGetSalesAnalysis) {
        BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetIntelligentAnalysisInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("rid", rid);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.sucess(person);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(context, person.Message);

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSalesAnalysis != null) {
                    iGetSalesAnalysis.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

}
