/*
 * Builds and sends the ERP requests for settlement, receivables, collection details, customer
 * salesmen and payment types. Each request method follows the same path: it shows the activity's
 * load dialog and creates a Paramats with an action name and the activity user's rentid. It then
 * adds parameters and sends them through ApiCaller2 to Constant.getErpUrl. When the response
 * arrives, it dismisses the dialog, parses the text into a ReturnValue and reports through a
 * BillingRemindCallback listener. Every request method casts its Context to BaseActivity, so it
 * needs an activity of that type, or the cast throws ClassCastException.
 */
package com.synetec.handscannerupdate.market.cashier.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierOtherInfoBean;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can issue any number of requests; all per-request state lives
 * in the parameters and the anonymous listeners.
 */
public class BillingRemindModel {

    /**
     * 分享
     */
    public void getSettlementActionReceivableOnDemand(final Context context, User mUser, String demandId, String sendto_type,
                                                      String sendto_userid, String discountsite, String rebateamt, UnreceivedAmtListBean data,
                                                      FrontCashierBillParamtBean frontcashierData, String begindate, String enddate,
                                                      String empid, String empname, String customername, String customerid,String demandtype,
                                                      final BillingRemindCallback.IShareSucessCallback iGetEPCInventoryCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The rentid for Paramats comes from the activity's own mUser, while the mUser argument
        // only feeds the "_user" map.
        final Paramats paramats = new Paramats("SettlementAction.ReceivableOnDemand", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("_user", getMapUserParams(mUser));
        // map becomes the "data" parameter, and queryMap is nested inside it under "query" to
        // carry the date range and the optional filters.
        Map map = new HashMap();
        Map queryMap = new HashMap();
        map.put("sendto_type", sendto_type);
        map.put("sendto_userid", sendto_userid);
        map.put("discountsite", discountsite);
        map.put("rebateamt", rebateamt);
        map.put("demandtype", demandtype);
        queryMap.put("begindate", begindate);
        queryMap.put("enddate", enddate);
        // Each optional filter is added only when it is non-null and non-empty, so blank values
        // are left out rather than sent as "".
        if(!TextUtils.isEmpty(empid)){
            queryMap.put("empid", empid);
        }
        if(!TextUtils.isEmpty(empname)){
            queryMap.put("empname", empname);
        }
        if(!TextUtils.isEmpty(customername)){
            queryMap.put("customername", customername);
        }
        if(!TextUtils.isEmpty(customerid)){
            queryMap.put("customerid", customerid);
        }
        map.put("query", queryMap);
        // data takes precedence over frontcashierData; if both are null, the request carries
        // neither a top-level customerid nor a details list.
        if (data!=null){//挂账信用达标接口传参不同
            map.put("customerid", data.getCustomerId());
            List list=new ArrayList();
            if(data.bills!=null){
                for (int i = 0; i <data.bills.size() ; i++) {
                    // A bill is sent only if it is selected and its iscanbalance is not "0". For
                    // example, with bills flagged (selected, "1"), (selected, "0") and (not
                    // selected, "1"), only the first becomes a detail.
                    if(data.bills.get(i).isselect&&!StringUtil.isSame(data.bills.get(i).getIscanbalance(),"0")){
                        Map map1 = new HashMap();
                        // Each detail entry has the shape {id, amt, billType}, where amt is the
                        // bill's unpaid amount.
                        map1.put("id",  data.bills.get(i).getId());
                        map1.put("amt",  data.bills.get(i).getUnpaidamt());
                        map1.put("billType", data.bills.get(i).getBilltypeId());
                        list.add(map1);
                    }
                }
            }
            // If bills is null or no bill qualifies, details is still sent as an empty list.
            map.put("details", list);
        }else if (frontcashierData!=null){
            map.put("customerid",frontcashierData.customerid);
            List list=new ArrayList();
            if(frontcashierData.listDocnos!=null){
                // Unlike the bill branch above, every entry in listDocnos is sent, with no
                // selection filter.
                for (int i = 0; i <frontcashierData.listDocnos.size() ; i++) {
                        Map map1 = new HashMap();
                        map1.put("id",  frontcashierData.listDocnos.get(i).docnoId);
                        map1.put("amt",  frontcashierData.listDocnos.get(i).unpaidamt);
                        map1.put("billType", frontcashierData.listDocnos.get(i).docnoType);
                        list.add(map1);
                }
            }
            map.put("details", list);
        }
        paramats.setParameter("data", map);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // This toast appears for every success response, before jsonStr is checked, so it
                // also shows when shareFailue is called below.
                ToastUtil.showToast(context, "操作成功！");
                // A non-null response text goes to shareSucess with the parsed ReturnValue; a null
                // text goes to shareFailue.
                if (jsonStr != null) {
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.shareSucess(result);
                    }
                } else {
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.shareFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // On failure, the server's Message is shown and shareFailue is called only when
                // the text is non-null; a null text just closes the dialog with no callback.
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.shareFailue();
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 挂账
     */
    public void getSettlementActionGetReceivableDemand(final Context context, User mUser, String collectId, final BillingRemindCallback.IGetReceivableDemandCallback iGetEPCInventoryCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Loads one receivable demand; the collectId argument is sent under the key "demandId".
        final Paramats paramats = new Paramats("SettlementAction.GetReceivableDemand", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("_user", getMapUserParams(mUser));
        paramats.setParameter("demandId", collectId);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // Unlike the receivable-on-demand submission, no toast is shown on success; the
                // parsed result goes straight to receivableDemandSucess.
                if (jsonStr != null) {
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.receivableDemandSucess(result);
                    }
                } else {
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.receivableDemandFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // As in the submission request, a failed response with null text triggers no
                // receivableDemandFailue call.
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                    if (iGetEPCInventoryCallback != null) {
                        iGetEPCInventoryCallback.receivableDemandFailue();
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //分享单据给客户
    public void getSettlementActionShareDemandWithCustomer(final Context context, User mUser, String collectId, final BillingRemindCallback.IShareSucessCallback iShareSucessCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Sends the same parameters as GetReceivableDemand ("_user" plus "demandId"), but under a
        // different action, and it reports through IShareSucessCallback.
        final Paramats paramats = new Paramats("SettlementAction.ShareDemandWithCustomer", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("_user", getMapUserParams(mUser));
        paramats.setParameter("demandId", collectId);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (jsonStr != null) {
                    if (iShareSucessCallback != null) {
                        iShareSucessCallback.shareSucess(result);
                    }
                } else {
                    if (iShareSucessCallback != null) {
                        iShareSucessCallback.shareFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // A failure toast and shareFailue happen only for non-null response text.
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                    if (iShareSucessCallback != null) {
                        iShareSucessCallback.shareFailue();
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //获取客户的专属销售人员
    public void getCustomerActionGetSaleMans(final Context context,
                                             String customerid, final BillingRemindCallback.ICustomerActionGetSaleMans iCustomerActionGetSaleMans) {
        ((BaseActivity) context).showLoadDialog();
        // This request sends only customerid, with no "_user" map.
        final Paramats paramats = new Paramats("CustomerAction.GetSaleMans", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("customerid", customerid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // The "items" field of the result is passed on as a list of row maps; with null
                // text, nothing is reported.
                if (jsonStr != null) {
                    if (iCustomerActionGetSaleMans != null) {
                        iCustomerActionGetSaleMans.getCustomerSaleMans(result.getDataTableFieldValue("items"));
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                // On failure, only a toast is shown and the listener is never told, so a caller
                // waiting for the salesmen gets no call.
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //获取收款详情
    public void getSettlementActionGetCollectionDetails(final Context context, User mUser, String collectId, final BillingRemindCallback.IGetCollectionDetailsCallback iCustomerActionGetSaleMans) {
        ((BaseActivity) context).showLoadDialog();
        // The collection id is sent under its own key "collectId", together with the "_user" map.
        final Paramats paramats = new Paramats("SettlementAction.GetCollectionDetails", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("collectId", collectId);
        paramats.setParameter("_user", getMapUserParams(mUser));
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (jsonStr != null) {
                    // Both lists come from the same response, from the tables "dtCollection" and
                    // "dtDetail", and are delivered together in one call.
                    List<FrontCashierOtherInfoBean> collectionList = result.getPersons("dtCollection", FrontCashierOtherInfoBean.class);
                    List<FrontCashierOtherInfoBean> detailList = result.getPersons("dtDetail", FrontCashierOtherInfoBean.class);
                    if (iCustomerActionGetSaleMans != null) {
                        iCustomerActionGetSaleMans.getCollectionDetails(collectionList, detailList);
                    }
                } else {
                    if (iCustomerActionGetSaleMans != null) {
                        iCustomerActionGetSaleMans.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                }
                // Here failue is called on every failed response, including one with null text,
                // unlike the share and receivable requests above.
                if (iCustomerActionGetSaleMans != null) {
                    iCustomerActionGetSaleMans.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //获取商户支持的支付类型
    public void getGetCfIncome(final Context context, final BillingRemindCallback.IGetCfIncomeListCallback iGetCfIncomeListCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Lists the payment types for the fixed client identifier "cloud_financial_h5"; no user
        // map is sent.
        final Paramats paramats = new Paramats("AccountAction.GetCfIncome", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("pay_apps", "cloud_financial_h5");
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (jsonStr != null) {
                    // The "data" field of the result is delivered as a list of row maps.
                    List<Map<String, Object>> data = result.getDataTableFieldValue("data");

                    if (iGetCfIncomeListCallback != null) {
                        iGetCfIncomeListCallback.getCfIncomeListSucess(data);
                    }
                } else {
                    if (iGetCfIncomeListCallback != null) {
                        iGetCfIncomeListCallback.getCfIncomeListFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue result = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (jsonStr != null) {
                    ToastUtil.showToast(context, result.Message);
                }
                // getCfIncomeListFailue runs for every failed response, whether or not a message
                // toast was shown.
                if (iGetCfIncomeListCallback != null) {
                    iGetCfIncomeListCallback.getCfIncomeListFailue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Builds the "_user" parameter as a three-entry map of rentid, chainid and userid. Within this
     * class, four request methods use it. user must be non-null, since its fields are read
     * directly.
     */
    public static Map<String, String> getMapUserParams(User user) {
        Map<String, String> userParams = new HashMap<>();
        userParams.put("rentid", user.rentid);
        userParams.put("chainid", user.chainid);
        userParams.put("userid", user.userid);
        return userParams;
    }
}
