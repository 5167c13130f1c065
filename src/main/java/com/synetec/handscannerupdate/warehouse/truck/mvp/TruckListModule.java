/*
 * Wraps each server action used by the truck-loading and sender-plan screens in its own method.
 * Every method shows the activity's loading dialog, builds a Paramats naming a remote action plus
 * the user's rentid, adds its parameters, and posts it through a new ApiCaller2 to the URL from
 * Constant.getErpUrl. An anonymous OnHttpListener then dismisses the dialog, parses the reply text
 * into a ReturnValue with GsonUtil, and passes bean lists, the message text or the whole
 * ReturnValue to the matching TruckListCallback interface. Errors appear as toasts, using the
 * server's Message when the error text parses and the server_error string when it does not.
 */
package com.synetec.handscannerupdate.warehouse.truck.mvp;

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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListInfoBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckVerificationBean;

import java.util.List;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of calls and each request is independent of
 * the others. Every method requires the Context argument to be a BaseActivity, because it is cast
 * straight away to reach the loading dialog and mUser.rentid; any other Context fails at the cast
 * before a request is built.
 */
public class TruckListModule {

    /**
     * 订单扫描 转运活动
     */
    public void getSenderPlanActionGetSenderPlans(final Context context, String keyWords, final TruckListCallback.IGetPackCodeCallback iGetPackCodeCallback){
        // Looks up the package matching the scanned keyWords and returns the customer fields of
        // the first matching row, or six empty strings when nothing matches.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        // The action name picks the server operation, and rentid from the logged-in user is sent
        // with every request built in this class.
        Paramats params = new Paramats("SenderPlanAction.GetSenderPackagesByPackageCode", baseActivity.mUser.rentid);
        params.setParameter("keyWords", keyWords);

        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                // The reply is parsed here; a null ReturnValue is handled below the same way as an
                // empty table.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // Every field starts as an empty string, so the callback always receives six
                // non-null strings, even when the reply holds no rows.
                String id="",customerId="",customerName="",customerCode="",customerAddr="",uniqueCode="";
                List dt;
                // The table is fetched inside the condition so it is read only once. Only row 0 of
                // "dt" is used: if the lookup returns two rows, the second row is ignored.
                if (returnValue != null && (dt = returnValue.getDataTableFieldValue("dt")) != null && dt.size()>0){
                    // Each column is looked up by its lowercase key. A missing or null value
                    // becomes "" rather than the text "null". For example, a row without "id"
                    // yields id = "".
                    id = (((Map) dt.get(0)).get("id")!=null)?((Map) dt.get(0)).get("id").toString():"";
                    customerId = (((Map) dt.get(0)).get("customerid")!=null)?((Map) dt.get(0)).get("customerid").toString():"";
                    customerName = (((Map) dt.get(0)).get("customername")!=null)?((Map) dt.get(0)).get("customername").toString():"";
                    customerCode = (((Map) dt.get(0)).get("customercode")!=null)?((Map) dt.get(0)).get("customercode").toString():"";
                    customerAddr = (((Map) dt.get(0)).get("customeraddr")!=null)?((Map) dt.get(0)).get("customeraddr").toString():"";
                    uniqueCode = (((Map) dt.get(0)).get("uniquecode")!=null)?((Map) dt.get(0)).get("uniquecode").toString():"";
                }
                // Success is reported even when no row was read, so an empty id is the only sign
                // the caller gets that the code matched nothing.
                if (iGetPackCodeCallback!=null){
                    iGetPackCodeCallback.getPackCodeSucess(id,customerId,customerName,customerCode,customerAddr,uniqueCode);
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                // The error body is parsed like a normal reply so the server's own Message can be
                // shown; text that does not parse falls back to the generic string.
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // faiule fires whether or not the error text parsed, so the caller can always
                // leave its waiting state after a failed request.
                if (iGetPackCodeCallback!=null){
                    iGetPackCodeCallback.faiule();
                }
            }
        });
        // The request is sent only at this last step, so all parameters must be set before it. The
        // dialog shown at the start stays up until one of the listener methods dismisses it.
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * 获取 订单数量 和 商品列表
     */
    public void getSenderPlanActionGetSenderPlanBills(final Context context, String planId, final TruckListCallback.IGetSenderPlanBillsCallback iGetSenderPlanBillsCallback){
        // Fetches the bills of one plan and returns two lists: the customer rows and the bill
        // detail rows.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("SenderPlanAction.GetSenderPlanBills", baseActivity.mUser.rentid);
        params.setParameter("planId", planId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Both tables come from the same reply and map to the same bean type; the
                    // first list is the "dtCustomer" table and the second is "dtBillDetail", in
                    // the order the callback receives them.
                    List<TruckListInfoBean> truckListInfoBeans = returnValue.getPersons("dtCustomer", TruckListInfoBean.class);
                    List<TruckListInfoBean> dttruckListInfoBeans = returnValue.getPersons("dtBillDetail", TruckListInfoBean.class);
                    if (iGetSenderPlanBillsCallback!=null){
                        iGetSenderPlanBillsCallback.getSenderPlanBills(truckListInfoBeans,dttruckListInfoBeans);
                    }
                } else {
                    // A successful reply that cannot be parsed is treated as a failure: the user
                    // sees the generic toast and failue is called, just as for a transport error.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetSenderPlanBillsCallback!=null){
                        iGetSenderPlanBillsCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                // The server's Message is shown when the error text parses; failue is then called
                // in both branches.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSenderPlanBillsCallback!=null){
                    iGetSenderPlanBillsCallback.failue();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * 活动校验功能
     */
    public void getSenderPlanActionGetSenderCustomerPackage(final Context context, String planId,String customerId,String uniqueCode, final TruckListCallback.IGetSenderCustomerPackageCallback iGetSenderCustomerPackageCallback){
        // Asks for the bills and packages of one customer within a plan, identified by planId,
        // customerId and uniqueCode.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("SenderPlanAction.GetSenderCustomerPackage", baseActivity.mUser.rentid);
        params.setParameter("planId", planId);
        params.setParameter("customerId", customerId);
        params.setParameter("uniqueCode", uniqueCode);

        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
               if (returnValue !=null){
                   // "dtBills" fills the first list and "dtPackage" the second, both as
                   // TruckVerificationBean; the callback gets them in that order.
                   List<TruckVerificationBean> truckListInfoBeans = returnValue.getPersons("dtBills", TruckVerificationBean.class);
                   List<TruckVerificationBean> dttruckListInfoBeans = returnValue.getPersons("dtPackage", TruckVerificationBean.class);
                   if (iGetSenderCustomerPackageCallback!=null){
                       iGetSenderCustomerPackageCallback.getSenderCustomerPackage(truckListInfoBeans,dttruckListInfoBeans);
                   }
               }else{
                   // An unparsable reply produces the generic toast and failue, so the caller gets
                   // exactly one callback on this path as well.
                   ToastUtil.showToast(context, context.getString(R.string.server_error));
                   if (iGetSenderCustomerPackageCallback!=null){
                       iGetSenderCustomerPackageCallback.failue();
                   }
               }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetSenderCustomerPackageCallback!=null){
                    iGetSenderCustomerPackageCallback.failue();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     *  包裹校验 整板
     */
    public void getSenderPlanActionPackageCalibration(final Context context, String planId, String packageId, String packageCode, String uniqueCode, final TruckListCallback.IPackageCalibrationCallback packageCalibrationCallback){
        // Checks one scanned package against a plan and reports the server's message text instead
        // of data.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("SenderPlanAction.PackageCalibration", baseActivity.mUser.rentid);
        params.setParameter("planId", planId);
        params.setParameter("packageId", packageId);
        params.setParameter("packageCode", packageCode);
        // uniqueCode is added only when it is non-empty, so the server sees the parameter as
        // absent rather than blank when the caller has none.
        if (!StringUtil.isEmpty(uniqueCode)){
            params.setParameter("uniqueCode", uniqueCode);
        }
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                   if (packageCalibrationCallback!=null){
                       // On success only the Message text is handed back; the rest of the
                       // ReturnValue is not used.
                       packageCalibrationCallback.packageCalibrationSucess(returnValue.Message);
                   }
                }else{
                    // When the reply cannot be parsed, only a toast appears and no callback method
                    // is called, so the caller gets no signal on this path.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                // A parsable error goes to packageCalibrationFailue instead of a toast, which
                // leaves the caller to display it. An unparsable error shows only the generic
                // toast and calls no callback.
                if (returnValue != null) {
                    if (packageCalibrationCallback!=null){
                        packageCalibrationCallback.packageCalibrationFailue(returnValue.Message.replaceAll("0",""));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * 单个整件拼件
     */
    public void getPartsPackageBySenderPlan(final Context context, String planId, String customerId, String customeraddr, String uniqueCode, final TruckListCallback.IGetPartsPackageBySenderPlanCallback iGetPartsPackageBySenderPlanCallback){
        // Requests the sale packages and the existing packages of one customer address within a
        // plan, for building a combined package.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("SenderPlanAction.GetPartsPackageBySenderPlan", baseActivity.mUser.rentid);
        params.setParameter("planId", planId);
        params.setParameter("customerId", customerId);
        params.setParameter("customeraddr", customeraddr);
        params.setParameter("uniqueCode", uniqueCode);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    // "dtSalePackage" fills the first list and "dtPackage" the second, both as
                    // TruckBulkBean.
                    List<TruckBulkBean> truckBulkBeans = returnValue.getPersons("dtSalePackage", TruckBulkBean.class);
                    List<TruckBulkBean> packagetruckBulkBeans = returnValue.getPersons("dtPackage", TruckBulkBean.class);
                    if (iGetPartsPackageBySenderPlanCallback!=null){
                        iGetPartsPackageBySenderPlanCallback.partsPackageBySenderPlanSucess(truckBulkBeans,packagetruckBulkBeans);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetPartsPackageBySenderPlanCallback!=null){
                        // failue gets an empty string here but the server message on a parsed
                        // error below, so an empty argument tells the caller that a reply came
                        // back unreadable.
                        iGetPartsPackageBySenderPlanCallback.failue("");
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    // The message is both shown as a toast and passed to failue; when the error
                    // text does not parse, only the generic toast appears and no callback fires.
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iGetPartsPackageBySenderPlanCallback!=null){
                        iGetPartsPackageBySenderPlanCallback.failue(returnValue.Message);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }

    // 活动 卡车 校验 获取所有
    public void getSenderPlanActionGetCompletedPackageBySenderPlan(final Context context, String planId, String senderPlanUniqueCode, final TruckListCallback.IGetCompletedPackageBySenderPlanCallback iGetCompletedPackageBySenderPlanCallback){
        // Gets every completed package for a plan, matched by planId and the plan's unique code.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("SenderPlanAction.GetCompletedPackageBySenderPlan", baseActivity.mUser.rentid);
        params.setParameter("planId", planId);
        params.setParameter("senderPlanUniqueCode", senderPlanUniqueCode);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    // Rows are read from the table named exactly "dtCompletedPakcage"; the key
                    // must match the reply character for character or no rows are returned under
                    // it.
                    List<TruckBulkBean> truckBulkBeans = returnValue.getPersons("dtCompletedPakcage", TruckBulkBean.class);
                    if (iGetCompletedPackageBySenderPlanCallback!=null){
                        iGetCompletedPackageBySenderPlanCallback.completedPackageBySenderPlanSucess(truckBulkBeans);
                    }
                }else{
                    // An unparsable success reply takes the same route as an error: generic toast,
                    // then failue.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetCompletedPackageBySenderPlanCallback!=null){
                        iGetCompletedPackageBySenderPlanCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // failue runs after either toast, so every error path ends in one callback.
                if (iGetCompletedPackageBySenderPlanCallback!=null){
                    iGetCompletedPackageBySenderPlanCallback.failue();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }


    /**----------新增包裹----------**/
    /**
     * 查询包裹类型数据源
     */
    public void getGetDictionaryByName(final Context context, final TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback){
        // Loads dictionary entries for the package-type chooser and hands the caller the raw
        // ReturnValue to read as it needs.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("CommonAction.GetDictionaryByName", baseActivity.mUser.rentid);
        // The typeId is sent as the fixed string "50"; no caller input changes which dictionary is
        // asked for.
        params.setParameter("typeId", "50");
        // A single page starting at index 1 with up to 1000 entries is requested, so the whole
        // list comes back in one reply. Entries after the first 1000 are not requested by this
        // method.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        params.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {}

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    if (iGetAllReturnValueCallback!=null){
                        // The whole ReturnValue is passed on, so the caller picks out the table it
                        // needs.
                        iGetAllReturnValueCallback.getAllReturnValueSucess(returnValue);
                    }
                }else{
                    // An unparsable reply only shows a toast; the callback is not called on this
                    // path or on any error path below.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }
    /**
     * 获取新包裹
     */
    public void getPackageActionAddNewPackAge(final Context context, String customerId, String customerName, String customerCode, String deliveryType, String customeraddr, String packageType, String packageTypeName, final TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback){
        // Creates a new package for a customer, sending the customer, delivery and package-type
        // fields as strings exactly as given.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("PackageAction.AddNewPackAge", baseActivity.mUser.rentid);
        params.setParameter("customerId", customerId);
        params.setParameter("customerName", customerName);
        params.setParameter("customerCode", customerCode);
        params.setParameter("deliveryType", deliveryType);
        params.setParameter("customeraddr", customeraddr);
        params.setParameter("packageType", packageType);
        params.setParameter("packageTypeName", packageTypeName);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    if (iGetAllReturnValueCallback!=null){
                        // The full ReturnValue goes to the caller, which reads the new package's
                        // details from it.
                        iGetAllReturnValueCallback.getAllReturnValueSucess(returnValue);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    // Errors end in a toast only; this method calls no callback on failure.
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }
    /**
     * 重置新包裹 卡车装箱
     */
    public void getResetPackageInfo(final Context context, String customerId, String packageId, String oldPackageDocno,  final TruckListCallback.ITruckBulkScanPackCallback iTruckBulkScanPackCallback){
        // Resets a package's data for truck loading, using its id, the old package document number
        // and the customer.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("PackageAction.ResetPackageInfo", baseActivity.mUser.rentid);
        // Parameters are added in a different order from the method signature; they are keyed by
        // name, so the order here carries no meaning.
        params.setParameter("packageId", packageId);
        params.setParameter("oldPackageDocno", oldPackageDocno);
        params.setParameter("customerId", customerId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    if (iTruckBulkScanPackCallback!=null){
                        // On success the caller receives only the server's Message text through
                        // getTruckBulkScanPackSucess.
                        iTruckBulkScanPackCallback.getTruckBulkScanPackSucess(returnValue.Message);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    // A parsable error is passed to getTruckBulkScanPackFailue instead of being
                    // shown here, while an unparsable one shows the generic toast with no
                    // callback, as in the package calibration method above.
                    if (iTruckBulkScanPackCallback!=null){
                        iTruckBulkScanPackCallback.getTruckBulkScanPackFailue(returnValue.Message.replaceAll("0",""));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }



    /**
     * 卡车整箱 完成包裹
     */
    public void getCompletePackAge(final Context context, String customerId, String packAgeId,  final TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback){
        // Marks one package of a customer as complete.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("PackageAction.CompletePackAge", baseActivity.mUser.rentid);
        // isAppDo is sent as the string "1" along with the ids, on every call of this method.
        params.setParameter("isAppDo", "1");
        params.setParameter("customerId", customerId);
        params.setParameter("packAgeId", packAgeId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    if (iGetAllReturnValueCallback!=null){
                        // The whole ReturnValue is passed on; failures below end in a toast with
                        // no callback.
                        iGetAllReturnValueCallback.getAllReturnValueSucess(returnValue);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }


    /**
     * 卡车整箱 完成有动作的包裹
     */
    public void getCompleteAllPackAge(final Context context, String customerId, String actionType, String customerCode, String deliveryType, String customeraddr, String planId, String senderPlanUniqueCode, String packageTypeName, final TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback){
        // Completes all pending packages of a customer for a plan, sending eight descriptive
        // fields, including actionType and the plan's unique code.
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("PackageAction.CompleteAllPackAge", baseActivity.mUser.rentid);
        params.setParameter("customerId", customerId);
        params.setParameter("actionType", actionType);
        params.setParameter("customerCode", customerCode);
        params.setParameter("deliveryType", deliveryType);
        params.setParameter("customeraddr", customeraddr);
        params.setParameter("planId", planId);
        params.setParameter("senderPlanUniqueCode", senderPlanUniqueCode);
        params.setParameter("packageTypeName", packageTypeName);

        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    // Success shows the server's Message to the user before the callback runs, so
                    // the caller need not show it again.
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iGetAllReturnValueCallback!=null){
                        iGetAllReturnValueCallback.getAllReturnValueSucess(returnValue);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetAllReturnValueCallback!=null){
                        // Failure is reported through the success method with a null argument, so
                        // callers of getAllReturnValueSucess here must check for null before
                        // reading the value.
                        iGetAllReturnValueCallback.getAllReturnValueSucess(null);
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // This call runs after both error branches, so every reply path of this method
                // ends in exactly one getAllReturnValueSucess call, with null meaning the work was
                // not done.
                if (iGetAllReturnValueCallback!=null){
                    iGetAllReturnValueCallback.getAllReturnValueSucess(null);
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }



    /**
     * Repacks a package for a customer by code and id, limited to the given delivery area ids. It
     * uses the same reporting contract as the complete-all method: a toast, then
     * getAllReturnValueSucess with the ReturnValue on success or null on any failure.
     */
    public void getRePackAge(final Context context, String customerId, String packAgeCode, String packAgeId, String deliveryAreaIds, final TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback){
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.showLoadDialog();
        Paramats params = new Paramats("PackageAction.RePackAge", baseActivity.mUser.rentid);
        params.setParameter("packAgeCode", packAgeCode);
        // isAppDo and isPartsPackage are both sent as the string "1" on every call, so this method
        // always sends the request with both flags set.
        params.setParameter("isAppDo", "1");
        params.setParameter("deliveryAreaIds", deliveryAreaIds);
        params.setParameter("customerId", customerId);
        params.setParameter("packAgeId", packAgeId);
        params.setParameter("isPartsPackage", "1");
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue !=null){
                    // The server message is toasted before the caller receives the parsed value.
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iGetAllReturnValueCallback!=null){
                        iGetAllReturnValueCallback.getAllReturnValueSucess(returnValue);
                    }
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetAllReturnValueCallback!=null){
                        // A reply that cannot be parsed is passed to the caller as null, just like
                        // an error below.
                        iGetAllReturnValueCallback.getAllReturnValueSucess(null);
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // The null callback follows either error toast, so the caller always learns the
                // outcome through getAllReturnValueSucess.
                if (iGetAllReturnValueCallback!=null){
                    iGetAllReturnValueCallback.getAllReturnValueSucess(null);
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), params, context, false);
    }


}
