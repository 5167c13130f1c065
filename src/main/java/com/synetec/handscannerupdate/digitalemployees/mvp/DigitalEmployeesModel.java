/*
 * Wraps each server call that the digital-employee screens need. Each method builds a request,
 * sends it, parses the reply and reports through its own callback interface from
 * DigitalEmployeesCallback. Most methods build a Paramats that names a server action plus the
 * logged-in user's rentid and send it through ApiCaller2. Three methods instead post a JSON body
 * to relative im paths through the OkHttpManage singleton. Results arrive only through listener
 * callbacks, and every callback argument may be null, so each call site checks it before use.
 */
package com.synetec.handscannerupdate.digitalemployees.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployees30DaysReplyBean;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesInfoBeaan;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesReplyInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the context, so one instance can issue any number of requests; each
 * method creates its own listener and captures its own callback.
 */
public class DigitalEmployeesModel {

    /**
     * Used both as a plain Context, for getString and the OkHttp calls, and as a BaseActivity
     * after a cast, for mUser and the loading dialog. Every Paramats method needs that cast, so a
     * context that is not a BaseActivity throws ClassCastException there.
     */
    Context context;
    public DigitalEmployeesModel(Context context) {
        this.context = context;
    }

    //获取数字员工列表
    public void getDigitUsers(int page, int PageSize, boolean isToast, String nickName, DigitalEmployeesCallback.IDigitalEmployeesGetDigitUsersCallback iDigitalEmployeesGetDigitUsersCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // The first argument names the server action and the second is the tenant id read from the
        // current user, so mUser must be set before any of these methods run.
        Paramats paramats = new Paramats("BasDigitUserAction.GetDigitUsers", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("nickName", nickName);
        // Paging travels in a Pager object on the request, not as named parameters. page and
        // PageSize are copied unchanged, so whether the first page is numbered 0 or 1 is settled
        // by the caller and the server.
        Pager pager = new Pager();
        pager.PageIndex=page;
        pager.PageSize=PageSize;
        paramats.Pager=pager;
        // onRequestPrepared does nothing because the loading dialog was already shown above; each
        // response handler dismisses it before doing anything else.
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A null ReturnValue from parsing is treated as failure and sent to the failure
                // callback; a non-null one counts as success no matter what it contains.
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(returnValue != null){
                    // Maps the rows of the "dt" table in the reply onto list beans; the callback
                    // below receives this list as returned, even when it is empty or null.
                    List<DigitalEmployeesListBeaan> list = returnValue.getPersons("dt",DigitalEmployeesListBeaan.class);
                    // The success callback runs before the empty check, so the screen gets the
                    // result first and the toast only adds a message.
                    if(iDigitalEmployeesGetDigitUsersCallback != null){
                        iDigitalEmployeesGetDigitUsersCallback.getDigitUsersSucess(list);
                    }

                    // The "no more data" toast needs an empty, non-null list and isToast set. For
                    // example, loading page 3 with zero rows and isToast true shows it, while the
                    // same reply with isToast false, or a null list, shows nothing.
                    if (list != null && list.size() == 0){
                        if(isToast){
                            ToastUtil.showToast("暂无更多数据");
                        }
                    }
                }else{
                    if(iDigitalEmployeesGetDigitUsersCallback != null){
                        iDigitalEmployeesGetDigitUsersCallback.getDigitUsersFailue();
                    }
                }
            }
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure bodies are parsed with GsonUtil, unlike the success path. A parsed body
                // shows its Message, while a null or unparseable one shows the server_error string
                // resource.
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                // The failure callback is called after the toast in every failure case, so the
                // screen can reset its paging or refresh state.
                if(iDigitalEmployeesGetDigitUsersCallback != null){
                    iDigitalEmployeesGetDigitUsersCallback.getDigitUsersFailue();
                }
            }
        });
        // Sends to the same base address as the other BasDigitUserAction calls; the last argument
        // is false for every ApiCaller2 call in this class.
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //创建数字员工续费跳转Url
    public void getBasDigitUserActionCreateDigitUserJumpPayUrl(String buyQty,String buyYear,String buyType,String digitUserId,DigitalEmployeesCallback.ICreateDigitUserJumpPayUrlCallback iCreateDigitUserJumpPayUrlCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // All four purchase values go to the server as strings exactly as given, with no checking
        // or conversion here.
        Paramats paramats = new Paramats("BasDigitUserAction.CreateDigitUserJumpPayUrl", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("buyQty", buyQty);
        paramats.setParameter("buyYear", buyYear);
        paramats.setParameter("buyType", buyType);
        paramats.setParameter("digitUserId", digitUserId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                // With no else branch, a null ReturnValue only dismisses the dialog, and the
                // callback is never told.
                if(returnValue != null){
                    if(iCreateDigitUserJumpPayUrlCallback != null){
                        // The callback receives whatever getDataFieldValue returns for the payUrl
                        // field of the reply's data.
                        iCreateDigitUserJumpPayUrlCallback.CreateDigitUserJumpPayUrlSucess(returnValue.getDataFieldValue("payUrl"));
                    }
                }
            }
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // This failure handler only shows a toast; it has no callback to call.
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //获取云购物上传数字员工订单所需参数
    public void getCloudPurchaseParameters(DigitalEmployeesCallback.ICloudPurchaseDigituserfeeCallback iCloudPurchaseDigituserfeeCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // The keyCode asks the purchase-parameter action for the digituserfee entries; the same
        // key is used again below to pick the matching row.
        Paramats paramats = new Paramats("CloudPurchaseAction.GetCloudPurchaseParameters", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("keyCode", "digituserfee");
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(returnValue != null){
                    // Rows of the "table" table arrive as generic maps, so each field is read by
                    // key and converted with toString.
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                    // An empty or missing table is reported as failure and the method returns, so
                    // the loop below always has at least one row.
                    if(list == null || list.size() == 0){
                        if(iCloudPurchaseDigituserfeeCallback != null){
                            iCloudPurchaseDigituserfeeCallback.getCloudPurchaseDigituserfeeFailue();
                        }
                        return;
                    }
                    // Linear search for the first row whose code equals digituserfee; its value
                    // becomes the price. For example, rows {code:"a",value:1} and
                    // {code:"digituserfee",value:"99"} give price "99". If no row matches, price
                    // stays the empty string and is still reported through the success callback.
                    String price = "";
                    for(int i = 0;i < list.size();i++){
                        String codekey = list.get(i).get("code") !=null ? list.get(i).get("code").toString() : "";
                        if(StringUtil.isSame(codekey,"digituserfee")){
                            price = list.get(i).get("value") !=null ? list.get(i).get("value").toString() : "";
                            break;
                        }
                    }
                    if(iCloudPurchaseDigituserfeeCallback != null){
                        iCloudPurchaseDigituserfeeCallback.getCloudPurchaseDigituserfeeSucess(price);
                    }
                }else{
                    if(iCloudPurchaseDigituserfeeCallback != null){
                        iCloudPurchaseDigituserfeeCallback.getCloudPurchaseDigituserfeeFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iCloudPurchaseDigituserfeeCallback != null){
                    iCloudPurchaseDigituserfeeCallback.getCloudPurchaseDigituserfeeFailue();
                }
            }
        });
        // This action goes to a different base address from the BasDigitUserAction calls, so the
        // two endpoints must be changed separately.
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, context, false);
    }

    //获取当前用户最大未付款订单
    public void getLastDigitUserUnPayBuyRecord(DigitalEmployeesCallback.IGetLastDigitUserUnPayBuyRecordCallback iGetLastDigitUserUnPayBuyRecordCallback) {
        // Unlike the other Paramats calls, no loading dialog is shown before this request, yet
        // both handlers still call dismissLoadDialog.
        Paramats paramats = new Paramats("BasDigitUserAction.GetLastDigitUserUnPayBuyRecord", ((BaseActivity) context).mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }
            @Override
            public void onResponseSuccess(String result)  {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(returnValue != null){
                    // An empty or missing "dt" table ends the handler without calling the
                    // callback, so the caller hears nothing in that case.
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dt");
                    if(list == null || list.size() == 0){
                        return;
                    }
                    // Only the first row is used. Its id is converted to a string, and a missing
                    // id gives the empty string.
                    Map<String, Object> map=list.get(0);
                    String id = map.get("id") != null ? map.get("id").toString() : "";
                    if(iGetLastDigitUserUnPayBuyRecordCallback != null){
                        iGetLastDigitUserUnPayBuyRecordCallback.getLastDigitUserUnPayBuyRecordSucess(id);
                    }
                }
            }
            // Failure here is reported only by toast; this callback interface gets no failure call
            // from this method.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //根据数字员工购买订单Id查询是否已付款
    public void getDigitUserBuyRecordInfo(String id, DigitalEmployeesCallback.IGetDigitUserBuyRecordInfoCallback iGetDigitUserBuyRecordInfoCallback) {
        // Looks up a single purchase record by the id that getLastDigitUserUnPayBuyRecord
        // delivers. No loading dialog is shown, although both handlers dismiss one.
        Paramats paramats = new Paramats("BasDigitUserAction.GetDigitUserBuyRecordInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(returnValue != null){
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dt");
                    // An empty table returns silently, while a transport failure below calls the
                    // failure callback.
                    if(list == null || list.size() == 0){
                        return;
                    }
                    // The ispay field of the first row is passed on as a string, and a missing
                    // field gives the empty string; interpreting the value is left to the caller.
                    String isPay = list.get(0).get("ispay") != null ? list.get(0).get("ispay").toString() : "";
                    if(iGetDigitUserBuyRecordInfoCallback != null){
                        iGetDigitUserBuyRecordInfoCallback.getGetDigitUserBuyRecordInfoSucess(isPay);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                // Reached after the toast for every transport failure of this request.
                if(iGetDigitUserBuyRecordInfoCallback != null){
                    iGetDigitUserBuyRecordInfoCallback.getGetDigitUserBuyRecordInfoFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //通过id获取数字员工信息
    public void getDigitUserInfoById(String id, DigitalEmployeesCallback.IGetDigitUserInfoByIdCallback iGetDigitUserInfoByIdCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // Fetches one digital employee by id; the reply is expected to carry a "dt" table with at
        // least one row.
        Paramats paramats = new Paramats("BasDigitUserAction.GetDigitUserInfoById", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                if(returnValue != null){
                    // Rows are mapped onto info beans; an empty or missing table counts as
                    // failure, like a null ReturnValue.
                    List<DigitalEmployeesInfoBeaan> list = returnValue.getPersons("dt",DigitalEmployeesInfoBeaan.class);
                    if(list == null || list.size() == 0){
                        if(iGetDigitUserInfoByIdCallback != null){
                            iGetDigitUserInfoByIdCallback.getGetDigitUserInfoByIdFailue();
                        }
                        return;
                    }
                    // Only the first row is delivered; any further rows are ignored.
                    DigitalEmployeesInfoBeaan digitalEmployeesInfoBeaan=list.get(0);
                    if(iGetDigitUserInfoByIdCallback != null){
                        iGetDigitUserInfoByIdCallback.getGetDigitUserInfoByIdSucess(digitalEmployeesInfoBeaan);
                    }
                }else{
                    if(iGetDigitUserInfoByIdCallback != null){
                        iGetDigitUserInfoByIdCallback.getGetDigitUserInfoByIdFailue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iGetDigitUserInfoByIdCallback != null){
                    iGetDigitUserInfoByIdCallback.getGetDigitUserInfoByIdFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //通过腾讯账号获取数字员工接待组数
    public void getDigitalTechnicianInfo(String imAccount, DigitalEmployeesCallback.IGetDigitalTechnicianMessageCallback iGetDigitalTechnicianMessageCallback) {
        // The body is a map with the single key imAccount, wrapped in BaseBodyBean and serialized
        // with the common-utils MyGsonUtils, which is a different class from the imported
        // MyGsonUtils.
        Map<String, Object> map=new HashMap<>();
        map.put("imAccount", imAccount);
        BaseBodyBean<Map<String, Object>> baseBodyBean = new BaseBodyBean<>(map);
        String s = com.synetec.android.common.utils.MyGsonUtils.beanToJson(baseBodyBean);
        // Posts to a relative path through the OkHttpManage singleton rather than ApiCaller2; no
        // loading dialog is shown or dismissed here.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/getDigitalTechnicianInfo", s, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String resultValue) {
                // fastjson parses the reply into a raw Map; a null map is treated as failure.
                Map<String, Object> map = (Map)JSONObject.parse(resultValue);
                if(map != null){
                    // A non-null "data" value is cast to a Map, so data must be a JSON object, and
                    // a missing data value sends the failure callback.
                    Map<String,Object> dataMap = map.get("data") != null ? (Map<String, Object>) map.get("data") : null;
                    if(dataMap == null){
                        if(iGetDigitalTechnicianMessageCallback != null){
                            iGetDigitalTechnicianMessageCallback.getDigitalTechnicianMessageFailue();
                        }
                        return;
                    }
                    // Both counts are cast to Integer before conversion, so they must arrive as
                    // values fastjson parses to Integer. A missing key gives the empty string; for
                    // example, {"data":{"chatNum":5}} delivers chatNum "5" and replyNum "".
                    String chatNum = dataMap.get("chatNum") != null ? ((Integer) dataMap.get("chatNum")).toString() : "";//客户数
                    String replyNum = dataMap.get("replyNum") != null ? ((Integer) dataMap.get("replyNum")).toString() : "";//回访数
                    if(iGetDigitalTechnicianMessageCallback != null){
                        iGetDigitalTechnicianMessageCallback.getDigitalTechnicianMessageSucess(chatNum,replyNum);
                    }
                }else{
                    if(iGetDigitalTechnicianMessageCallback != null){
                        iGetDigitalTechnicianMessageCallback.getDigitalTechnicianMessageFailue();
                    }
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                // The base class handles the error first, and the callback is then told of the
                // failure.
                super.onFailure(errCode, errMsg);
                if(iGetDigitalTechnicianMessageCallback != null){
                    iGetDigitalTechnicianMessageCallback.getDigitalTechnicianMessageFailue();
                }
            }
        });
    }

    //更新数字员工信息
    public void getBasDigitUserActionUpdateDigitUserInfo(String id, String nickName, String headUrl, DigitalEmployeesCallback.IUpdateDigitUserInfoCallback iUpdateDigitUserInfoCallback) {
        ((BaseActivity) context).showLoadDialog("请稍候...");
        // remarks is always sent empty, so this call sets only the nickname and head image for the
        // given id.
        Paramats paramats = new Paramats("BasDigitUserAction.UpdateDigitUserInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        paramats.setParameter("nickName", nickName);
        paramats.setParameter("remarks", "");
        paramats.setParameter("headUrl", headUrl);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Any parsed ReturnValue counts as success, and the reply's content is not
                // inspected before the success toast.
                if(returnValue != null){
                    ToastUtil.showToast("更新成功！");
                    if(iUpdateDigitUserInfoCallback != null){
                        iUpdateDigitUserInfoCallback.updateDigitUserInfoSucess();
                    }
                }else{
                    ToastUtil.showToast(context.getString(R.string.server_error));
                    if(iUpdateDigitUserInfoCallback != null){
                        iUpdateDigitUserInfoCallback.updateDigitUserInfoSucess();
                    }
                }
            }
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure shows the server Message when the body parses, otherwise server_error,
                // and then calls the failure callback.
                ReturnValue returnValue = result != null ? GsonUtil.getPerson(result, ReturnValue.class) : null;
                if ((returnValue) != null) {
                    ToastUtil.showToast((returnValue).Message);
                } else {
                    ToastUtil.showToast(context.getString(R.string.server_error));
                }
                if(iUpdateDigitUserInfoCallback != null){
                    iUpdateDigitUserInfoCallback.updateDigitUserInfoFailue();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    //获取数字员工30天回访记录
    public void getDigitUserReplyRecord(int pageIndex, String type, String imAccount, String startDate, String endDate, DigitalEmployeesCallback.IDigitalEmployees30DaysReplyCallback iDigitalEmployees30DaysReplyCallback) {
        // All four filter values go into the body map as given; null values are passed straight to
        // the serializer.
        Map<String, Object> map=new HashMap<>();
        map.put("type", type);
        map.put("imAccount", imAccount);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // Page size is fixed at 10 and pageIndex is passed through, so the caller advances paging
        // by incrementing pageIndex.
        BaseBodyListBean<Map<String, Object>> baseBodyBean = new BaseBodyListBean(map,pageIndex,10);
        String s = com.synetec.android.common.utils.MyGsonUtils.beanToJson(baseBodyBean);
        // The flag passed here is true, unlike the false used in getDigitalTechnicianInfo.
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/getDigitUserReplyRecord", s, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    DigitalEmployees30DaysReplyBean digitalEmployees30DaysReplyBean = com.synetec.android.common.utils.MyGsonUtils.parseJSON(result, DigitalEmployees30DaysReplyBean.class);
                    // Success needs both the bean and its data block. The records list is
                    // delivered as parsed, and it may be null or shorter than 10 on the last page.
                    if(digitalEmployees30DaysReplyBean != null && digitalEmployees30DaysReplyBean.data != null){
                        List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> list=digitalEmployees30DaysReplyBean.data.records;
                        // total is the server's overall record count, not the size of this page;
                        // for example, a total of 37 arrives at the callback as the string "37".
                        int total=digitalEmployees30DaysReplyBean.data.total;
                        if(iDigitalEmployees30DaysReplyCallback != null){
                            iDigitalEmployees30DaysReplyCallback.getDigitalEmployees30DaysReplySuccess(list,total+"");
                        }
                    }else{
                        if(iDigitalEmployees30DaysReplyCallback != null){
                            iDigitalEmployees30DaysReplyCallback.getDigitalEmployees30DaysReplyFailue();
                        }
                    }
                }else{
                    if(iDigitalEmployees30DaysReplyCallback != null){
                        iDigitalEmployees30DaysReplyCallback.getDigitalEmployees30DaysReplyFailue();
                    }
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if(iDigitalEmployees30DaysReplyCallback != null){
                    iDigitalEmployees30DaysReplyCallback.getDigitalEmployees30DaysReplyFailue();
                }
            }
        });
    }

    //数字员工根据客户id获取回访详情信息
    public void getDigitUserReplyRecordDetail(int pageIndex, String type, String relateClueId, DigitalEmployeesCallback.IDigitalEmployeesReplyInfoCallback iDigitalEmployeesReplyInfoCallback) {
        // Only type and relateClueId are sent; the customer id chosen on the record list is what
        // selects the detail rows.
        Map<String, Object> map=new HashMap<>();
        map.put("type", type);
        map.put("relateClueId", relateClueId);
        // Uses the same fixed page size of 10 as the record list, paged by pageIndex.
        BaseBodyListBean<Map<String, Object>> baseBodyBean = new BaseBodyListBean(map,pageIndex,10);
        String s = com.synetec.android.common.utils.MyGsonUtils.beanToJson(baseBodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/getDigitUserReplyRecordDetail", s, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    DigitalEmployeesReplyInfoBean digitalEmployeesReplyInfoBean = com.synetec.android.common.utils.MyGsonUtils.parseJSON(result, DigitalEmployeesReplyInfoBean.class);
                    // Only the bean itself is checked here. Its data list is passed on as parsed,
                    // so the success callback may receive null.
                    if(digitalEmployeesReplyInfoBean != null){
                        List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> list=digitalEmployeesReplyInfoBean.data;
                        if(iDigitalEmployeesReplyInfoCallback != null){
                            iDigitalEmployeesReplyInfoCallback.getDigitalEmployeesReplyInfoSuccess(list);
                        }
                    }else{
                        if(iDigitalEmployeesReplyInfoCallback != null){
                            iDigitalEmployeesReplyInfoCallback.getDigitalEmployeesReplyInfoFailue();
                        }
                    }
                }else{
                    if(iDigitalEmployeesReplyInfoCallback != null){
                        iDigitalEmployeesReplyInfoCallback.getDigitalEmployeesReplyInfoFailue();
                    }
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                // Same pattern as the other OkHttp calls: the base handler runs first, then the
                // failure callback.
                super.onFailure(errCode, errMsg);
                if(iDigitalEmployeesReplyInfoCallback != null){
                    iDigitalEmployeesReplyInfoCallback.getDigitalEmployeesReplyInfoFailue();
                }
            }
        });
    }

}
