/*
 * Builds and sends three ERP requests for the payment application screen: listing a vendor's
 * unpaid payable bills, saving a payment built from the selected bills, and loading a saved
 * payment's header and body rows. Each method casts the Context to BaseActivity, shows its loading
 * dialog, fills a Paramats with the action name and a "_user" map of rentid, chainid and userid
 * from activity.mUser, and passes it to ApiCaller2.entrace with the ERP url. Both listener paths
 * dismiss the dialog first. A parsable success body goes to the callback's result method; an
 * unparsable body or a failed response shows a toast and calls failue. The Context must be a
 * BaseActivity with a non-null mUser, or the cast or the field reads throw.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.PaymentApplyInfoBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.ReconciliationDocnoInfoProdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentApplyInfoModle {

    /**
     * 付款申请->选择应付单
     *
     * @param context  上下文
     * @param vendorid 供应商id
     */
    public void getAccPaymentActionFindUnpaidBills(final Context context,
                                                   String vendorid,
                                                   String docno,       //:string
                                                   String issettle,    //:string
                                                   String begindate,   //:string
                                                   String enddate,     //:string
                                                   String confirmbegindate, //:string
                                                   String confirmenddate,   //:string
                                                   String createbegindate,  //:string
                                                   String createendate,     //:string
                                                   final ExamineCallback.IGetFindUnpaidBills iGetFindUnpaidBills) {
        // The cast throws ClassCastException for any other Context. The loading dialog shown next
        // is closed only inside the listener callbacks, so every branch added to either callback
        // must keep its dismissLoadDialog call or the dialog stays on screen.
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("AccPaymentAction.FindUnpaidBills", activity.mUser.rentid);
        Map<String, String> map = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        map.put("rentid", activity.mUser.rentid);
        map.put("chainid", activity.mUser.chainid);
        map.put("userid", activity.mUser.userid);

        // All nine filters go into the query map exactly as the caller passes them, null or empty
        // values included. None is dropped or defaulted here.
        head.put("vendorid", vendorid);
        head.put("docno", docno);
        head.put("issettle", issettle);
        head.put("begindate", begindate);
        head.put("enddate", enddate);
        head.put("confirmbegindate", confirmbegindate);
        head.put("confirmenddate", confirmenddate);
        head.put("createbegindate", createbegindate);
        head.put("createendate", createendate);

        paramats.setParameter("_user", map);
        paramats.setParameter("query", head);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Bills are read from the "items" array of the response.
                    List<PaymentApplyInfoBean> paymentApplyInfoBeans = returnValue.getPersons("items", PaymentApplyInfoBean.class);
                    if (iGetFindUnpaidBills != null) {
                        if (paymentApplyInfoBeans != null) {
                            // Each bill's amt is seeded from famt, the value the edit dialog
                            // labels as the unsettled amount. A bill with famt "1200" therefore
                            // starts at amt "1200", and if the user never edits it, it is saved
                            // for that full amount.
                            for (int i = 0; i < paymentApplyInfoBeans.size(); i++) {
                                paymentApplyInfoBeans.get(i).amt = paymentApplyInfoBeans.get(i).famt;
                            }
                        }
                        // The list goes on exactly as getPersons returned it. If it is null, the
                        // callback receives null and failue is not called.
                        iGetFindUnpaidBills.getFindUnpaidBills(paymentApplyInfoBeans);
                    }
                } else {
                    // The body could not be parsed as a ReturnValue, so the generic server error
                    // string is shown instead of a server message.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetFindUnpaidBills != null) {
                        iGetFindUnpaidBills.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                // A parsable error body shows the server's Message, and anything else shows the
                // generic server error. failue is called in both cases.
                if ((returnValue = GsonUtil.getPerson(result, ReturnValue.class)) != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetFindUnpaidBills != null) {
                    iGetFindUnpaidBills.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 付款申请->保存付款
     */
    public void getAccPaymentActionSavePayment(final Context context,
                                               String vendorid, //:string
                                               List<PaymentApplyInfoBean> beanList,
                                               final ExamineCallback.IGetSavePayment iGetSavePayment) {
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("AccPaymentAction.SavePayment", activity.mUser.rentid);
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        List<Map<String, String>> details = new ArrayList<>();
        map.put("rentid", activity.mUser.rentid);
        map.put("chainid", activity.mUser.chainid);
        map.put("userid", activity.mUser.userid);

        // Only vendorid comes from the caller. Every other header field is sent as "0" or an empty
        // string, so no account, employee, department or discount item is chosen from this screen.
        header.put("vendorid", vendorid);
        header.put("id", "0");
        header.put("paymentid", "0");
        header.put("accountid", "0");
        header.put("empid", "0");
        header.put("remarks", "");
        header.put("deparmentid", "0");
        header.put("discountsitem", "0");
        header.put("discountsitemname", "");

        // Only beans with isSelect set become detail rows. With nothing selected, details is an
        // empty list and the request is still sent. A null beanList throws here, after the loading
        // dialog is already showing.
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).isSelect) {
                Map<String, String> detail = new HashMap<>();
                detail.put("payableid", beanList.get(i).id);
                detail.put("refbillcode", beanList.get(i).docno);
                detail.put("refbilltype", beanList.get(i).refbilltypeid);
                detail.put("amt", beanList.get(i).amt);
                detail.put("rebateamt", beanList.get(i).rebateamt);
                // tlamt is amt minus rebateamt: amt "1000" with rebateamt "50" gives "950".
                // getAllAmt in the presenter sums the same difference over the same selected rows,
                // so the on-screen total matches the sum of tlamt values sent.
                detail.put("tlamt", MyDoubleUtils.sub(beanList.get(i).amt, beanList.get(i).rebateamt));
                details.add(detail);
            }
        }

        paramats.setParameter("_user", map);
        paramats.setParameter("header", header);
        paramats.setParameter("details", details);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The server's Message is toasted on success as well, before the callback
                    // runs.
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iGetSavePayment != null) {
                        // Values are read from the "payment" table of the response. Each field is
                        // converted with toString, and a missing key becomes an empty string, so
                        // FromAddBean never holds null in these seven fields.
                        Map<String, Object> fieldValue = returnValue.getDataTableFieldValue2("payment");
                        FromAddBean fromAddBean = new FromAddBean();
                        fromAddBean.id = fieldValue.get("id") != null ? fieldValue.get("id").toString() : "";
                        fromAddBean.docno = fieldValue.get("docno") != null ? fieldValue.get("docno").toString() : "";
                        fromAddBean.supplyid = fieldValue.get("supplyid") != null ? fieldValue.get("supplyid").toString() : "";
                        fromAddBean.supplyname = fieldValue.get("supplyname") != null ? fieldValue.get("supplyname").toString() : "";
                        fromAddBean.amt = fieldValue.get("amt") != null ? fieldValue.get("amt").toString() : "";
                        fromAddBean.decamt = fieldValue.get("decamt") != null ? fieldValue.get("decamt").toString() : "";
                        fromAddBean.tlamt = fieldValue.get("tlamt") != null ? fieldValue.get("tlamt").toString() : "";
                        iGetSavePayment.getSavePayment(fromAddBean);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetSavePayment != null) {
                        iGetSavePayment.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                if ((returnValue = GsonUtil.getPerson(result, ReturnValue.class)) != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSavePayment != null) {
                    iGetSavePayment.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 付款申请->付款数据
     */
    public void getAccPaymentActionGet(final Context context,
                                       String id,
                                       final ExamineCallback.IGetReconciliationDocnoInfoProdCallback iGetReconciliationDocnoInfoProdCallback) {
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoadDialog();
        Paramats paramats = new Paramats("AccPaymentAction.Get", activity.mUser.rentid);
        Map<String, String> map = new HashMap<>();
        map.put("rentid", activity.mUser.rentid);
        map.put("chainid", activity.mUser.chainid);
        map.put("userid", activity.mUser.userid);
        paramats.setParameter("_user", map);
        // The payment id is a top-level parameter next to "_user", not wrapped in a query or
        // header map as in the other two actions.
        paramats.setParameter("id", id);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The header object and the body list come from the same response. Both are
                    // handed to the callback even if either one is null.
                    ReconciliationDocnoInfoProdBean head = returnValue.getPerson("header", ReconciliationDocnoInfoProdBean.class);
                    List<ReconciliationDocnoInfoProdBean> bodyList = returnValue.getPersons("body", ReconciliationDocnoInfoProdBean.class);
                    if (iGetReconciliationDocnoInfoProdCallback != null) {
                        iGetReconciliationDocnoInfoProdCallback.getReconciliationDocnoInfoProd(head, bodyList);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetReconciliationDocnoInfoProdCallback != null) {
                        iGetReconciliationDocnoInfoProdCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue;
                if ((returnValue = GsonUtil.getPerson(result, ReturnValue.class)) != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetReconciliationDocnoInfoProdCallback != null) {
                    iGetReconciliationDocnoInfoProdCallback.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }
}
