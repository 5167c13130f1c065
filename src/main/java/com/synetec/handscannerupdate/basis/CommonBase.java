/*
 * Static helpers that send ERP service requests and turn the replies into callbacks, plus a few
 * fixed lookups between enterprise-type or yes/no labels and their codes. Each request method
 * builds a Paramats from an action name, usually with the user's rentid, and adds its parameters.
 * It wraps the reply handling in an ApiCaller2 listener and starts the call with entrace, against
 * either Constant.getErpUrl(context) or a fixed service address. Results mostly go back through
 * BaseActivity.BaseResult.sucess, and some methods also call failue. Several methods first look up
 * AppContext under a fixed or derived key and skip the request when a value is already there;
 * their success handlers fill that same key. getCompanyInfoByXpartsId also writes company data
 * through MySPUtils and DataUtil and replaces the user held by AppContext.
 */
package com.synetec.handscannerupdate.basis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The class has no fields. The only state shared between calls is what the methods put into
 * AppContext, MySPUtils and DataUtil.
 */
public class CommonBase {
    /**
     * 描述：平台价接口
     */
    public static void mobileGetProductPriceName(final Context context, User muser, final BaseActivity.BaseResult baseResult) {
        // Only the action name and rentid are sent. A null muser throws here, before any request
        // is made.
        Paramats paramats = new Paramats("ProductAction.MobileGetProductPriceName", muser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // baseResult is optional. When it is null, a success is dropped and a failure only
                // reaches HttpHelper.setHttpResponseFailedBottomTips.
                if (baseResult != null) {
                    // The raw response string is passed on unparsed, so the caller must decode it.
                    baseResult.sucess(result);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
                if (baseResult != null) {
                    baseResult.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // The address comes from Constant.getErpUrl(context). getSld and several other methods
        // here use a fixed address instead.
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：按企业id获取Sld
     */
    public static void getSld(final Context context, String company_id, User muser, final BaseActivity.BaseResult baseResult) {
        Paramats paramats = new Paramats("CompanyAction.GetSld", muser.rentid);
        // The company id comes from the caller, not from muser, so this can look up any company's
        // Sld.
        paramats.setParameter("company_id", company_id);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                if (baseResult != null) {
                    baseResult.sucess(result);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
                if (baseResult != null) {
                    baseResult.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // The address is fixed rather than taken from Constant.getErpUrl, so the request does not
        // follow whatever address that method would choose for the context.
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * description：获取代客下单地址
     */
    public static void requestdaike(final Context context, String xpartsIdStr, String customidStr, User muser, final BaseActivity.BaseResult baseResult) {
        Paramats paramats = new Paramats("CompanyAction.GetReplaceOrderUrl", muser.rentid);
        // The customer ids come from the caller, while vendorxpartsid at the end is always the
        // logged-in user's own xpartscompanyid.
        paramats.setParameter("customerid", customidStr);
        paramats.setParameter("CompanyAction.GetReplaceOrderUrl", "android_assistant_one_key_registration");
        paramats.setParameter("registerentrance", "android_assistant_one_key_registration");
        paramats.setParameter("customerxpartsid", xpartsIdStr);
        paramats.setParameter("vendorxpartsid", muser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                if (baseResult != null) {
                    // Like the other raw-result methods, the unparsed string is handed back for
                    // the caller to read.
                    baseResult.sucess(result);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
                if (baseResult != null) {
                    baseResult.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * 描述：通过Id获取企业信息
     */
    public static void getCompanyInfoById(final Activity activity, User muser, final BaseActivity.BaseResult baseResult) {
        // This is the in-memory copy of the company filled by the success handler below. Later
        // calls with a non-null baseResult are answered from it without any request.
        Object Message = AppContext.getInstance().get("chainInfo");
        // The cached value is used only when baseResult is non-null. A call with a null baseResult
        // always goes to the network and so refreshes the "chainInfo" entry and the saved logo.
        if (baseResult != null) {
            if (Message != null && !StringUtil.isEmpty(Message.toString())) {
                // The cast assumes the "chainInfo" entry holds a ChainInfo, which is what the put
                // below stores.
                baseResult.sucess((ChainInfo) Message);
                return;
            }
        }
        // The login check comes after the cache check, so a cached company is still returned when
        // muser is null.
        if (muser == null) {
            // The message text is read from activity, so activity must be non-null even though the
            // toast uses the application context.
            ToastUtil.showToast(AppContext.getInstance().getApplicationContext(), activity.getString(R.string.no_login));
            return;
        }

        Paramats paramats = new Paramats("CompanyAction.GetCompanyInfoById", muser.rentid);
        paramats.setParameter("CompanyId", muser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // If the body does not parse or the "table" list is empty, no callback fires, and
                // onResponseFailed below does not call failue either. A caller waiting on
                // baseResult then hears nothing.
                ReturnValue dataTable = GsonUtil.getPerson(result, ReturnValue.class);
                if (dataTable != null) {
                    List<ChainInfo> conpanyList = dataTable.getPersons("table", ChainInfo.class);
                    if (conpanyList != null && conpanyList.size() > 0) {
                        // Only the first row is used as the company. Any further rows are ignored.
                        ChainInfo chainInfo = conpanyList.get(0);
                        // 企业信息
                        AppContext.getInstance().put("chainInfo", chainInfo);
                        if (chainInfo != null) {
                            // The logo URL is kept through MySPUtils in addition to the AppContext
                            // entry.
                            MySPUtils.saveUserCompanyLogoUrl(chainInfo.miniprog_logo);
                        }
                        if (baseResult != null) {
                            baseResult.sucess(chainInfo);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String info) {
                // Unlike the methods above, a failure here does not call baseResult.failue.
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", paramats, activity, false);
    }

    /**
     * description：获取属于企业信息
     */
    public static void getCompanyInfoByXpartsId(User user, final BaseActivity.BaseResult baseResult) {
        // A null user returns at once with no callback and no request.
        if (user == null) {
            return;
        }
        Paramats paramats = new Paramats("CompanyAction.GetCompanyByXpartsId", user.rentid);
        paramats.setParameter("xpartsid", user.xpartscompanyid);
        paramats.setParameter("ignoreimg", 1);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        paramats.setParameter("logintoken", user.logintoken);

        // CommHttpCallback is used instead of a bare OnHttpListener. onResponseFailed is not
        // overridden, so failures are handled entirely by that base class.
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                // The base handler runs before parsing, so whatever CommHttpCallback does on
                // success happens even if the body later yields no company.
                super.onResponseSuccess(result);
                ReturnValue dataTable = GsonUtil.getPerson(result, ReturnValue.class);
                if (dataTable != null) {
                    List<QpyCompanyInfoBean> conpanyList = dataTable.getPersons("table", QpyCompanyInfoBean.class);
                    if (conpanyList != null && !conpanyList.isEmpty()) {
                        QpyCompanyInfoBean companyInfoBean = conpanyList.get(0);
                        // 企业信息
                        String objectToJson = MyGsonUtils.objectToJson(companyInfoBean);
                        // The whole first row is stored as JSON, and then selected fields are
                        // stored separately below.
                        MySPUtils.saveMyCompanyInfo(objectToJson);
                        if (companyInfoBean != null) {
                            MySPUtils.saveMyCompanyRZState(companyInfoBean.getYearauthstate());
                            MySPUtils.saveMyCompanyAuthenurl(companyInfoBean.getAuthenurl());
                            MySPUtils.saveMyCompanyType(companyInfoBean.getFtype());
                            // The caller's User object is changed in place, then saved through
                            // DataUtil.addUser and installed as the AppContext user. Any other
                            // reference to the same object sees the new yearauthstate and
                            // chainname.
                            user.yearauthstate = companyInfoBean.getYearauthstate();
                            user.chainname = companyInfoBean.getCompanyname();
                            DataUtil.addUser(AppContext.getContext(), user);
                            AppContext.getInstance().setUserBean(user);
                        }
                        if (baseResult != null) {
                            baseResult.sucess(companyInfoBean);
                        }
                    }
                }
            }
        });
        // The application context and a five-argument entrace are used here, so the call does not
        // need an Activity.
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }
    /**
     * 描述：删除仓库或货位
     */
    public static void deteleInfo(User muser,final Context context,String name,String id, final boolean isResult) {
        // The action deletes a StkShelf by name and id, whatever the comment says about
        // warehouses.
        Paramats paramats = new Paramats("StkShelfAction.DeleteStkShelf", muser.rentid);
        paramats.setParameter("shelfname", name);
        paramats.setParameter("id", id);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // Both analytics events are recorded on every successful response, before the
                // server message is read, so a reply reporting an error still counts as
                // "storage_del".
                MobclickAgent.onEvent(context,"storage_del", UmengparameterUtils.setParameter());
                StatService.onEvent(context, "storage_del", "storage_del", 1, UmengparameterUtils.setParameter());
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The server's Message is shown as-is, whether it reports success or an error.
                    // An unparseable body shows nothing but still reaches the finish step below.
                    ToastUtil.showToast(AppContext.getInstance().getApplicationContext(), returnValue.Message);
                }
                // With isResult true the context is cast to Activity, so it must be one.
                if (isResult) {
                    // The Activity finishes with RESULT_CANCELED and an empty Intent, so the
                    // screen that started it receives no extras.
                    Intent in = new Intent();
                    ((Activity) context).setResult(Activity.RESULT_CANCELED, in);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：添加客户基础信息接口
     */
    public static void getAddCustomerList(final int flag, User muser, final Context context, final String type, final BaseActivity.BaseResult baseResult) {
        // The cache key joins type and flag. For example, type "table" with flag 3 gives
        // "table_3". type also names the element read from the response, so one argument selects
        // both the cache slot and the data.
        Object Message = AppContext.getInstance().get(type + "_" + flag);
        if (Message != null && !StringUtil.isEmpty(Message)) {
            // baseResult is not null-checked in this method and must be supplied.
            baseResult.sucess((List) Message);
            return;
        }
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", muser.rentid);
        paramats.setParameter("flag", flag);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String newResult) {
                ReturnValue dataTable = GsonUtil.getPerson(newResult, ReturnValue.class);
                // The element name comes from type, not a fixed "table", so the caller must pass
                // the name the server uses for this flag.
                List<IdNameModel> yeGroup = dataTable.getPersons(type, IdNameModel.class);
                // The list is stored before it is delivered, so the next call with the same type
                // and flag is answered from memory.
                AppContext.getInstance().put(type + "_" + flag, yeGroup);
                baseResult.sucess(yeGroup);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：获取线路列表
     */
    public static void getAddCustomerCircuit(User muser, final Context context, final BaseActivity.BaseResult baseResult) {
        // No cache is used here, so every call makes a request. The rows are read from the "dt"
        // element rather than "table".
        Paramats paramats = new Paramats("CommonAction.GetDrpRouteList", muser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String newResult) {
                ReturnValue dataTable = GsonUtil.getPerson(newResult, ReturnValue.class);
                List<IdNameModel> yeGroup = dataTable.getPersons("dt", IdNameModel.class);
                baseResult.sucess(yeGroup);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：仓库分类 接口
     */
    public static void getStoreKindList(User muser, final Context context, final BaseActivity.BaseResult baseResult) {
        // The key is fixed and does not include rentid. Once filled, the same map is returned for
        // any muser passed later.
        Object Message = AppContext.getInstance().get("getStoreKindList");
        if (Message != null && !StringUtil.isEmpty(Message)) {
            baseResult.sucess((Map<String, Object>) Message);
            return;
        }
        Paramats paramats = new Paramats("BasStoreAction.GetStoreKindList", muser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String newResult) {
                ReturnValue dataTable = GsonUtil.getPerson(newResult, ReturnValue.class);
                // The "table" element is read through getDataTableFieldValue2 into a Map rather
                // than a list of models.
                Map<String, Object> map = dataTable.getDataTableFieldValue2("table");
                AppContext.getInstance().put("getStoreKindList", map);
                baseResult.sucess(map);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：获得货架分类列表
     */
    public static void getHuojiaKindList(User muser, final Context context, final BaseActivity.BaseResult baseResult) {
        // The pattern matches getStoreKindList: a fixed cache key and a Map from the "table"
        // element, here requested with StkShelfAction.GetStkShelfProduct.
        Object Message = AppContext.getInstance().get("getHuojiaKindList");
        if (Message != null && !StringUtil.isEmpty(Message)) {
            baseResult.sucess((Map<String, Object>) Message);
            return;
        }
        Paramats paramats = new Paramats("StkShelfAction.GetStkShelfProduct", muser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String newResult) {
                ReturnValue dataTable = GsonUtil.getPerson(newResult, ReturnValue.class);
                Map<String, Object> map = dataTable.getDataTableFieldValue2("table");
                AppContext.getInstance().put("getHuojiaKindList", map);
                baseResult.sucess(map);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }

        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 描述：企业角色接口
     */
    public static void getJueseList(User muser, final Context context, final BaseActivity.BaseResult baseResult) {
        // The cache key is fixed and includes no user or chain id, so a cached role map is
        // returned whichever user is passed.
        Object Message = AppContext.getInstance().get("getJueseList");
        if (Message != null && !StringUtil.isEmpty(Message)) {
            baseResult.sucess((Map<String, Object>) Message);
            return;
        }
        Paramats paramats = new Paramats("UserRoleAction.GetRoleList", muser.rentid);
        // rentid goes both into the Paramats constructor and again as an explicit parameter. The
        // user's chainid, userid and userToken are also sent, with tarchainid left empty.
        paramats.setParameter("rentid", muser.rentid);
        paramats.setParameter("chainid", muser.chainid);
        paramats.setParameter("userid", muser.userid);
        paramats.setParameter("usertoken", muser.userToken);
        paramats.setParameter("tarchainid", "");
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String newResult) {
                ReturnValue dataTable = GsonUtil.getPerson(newResult, ReturnValue.class);
                Map<String, Object> yeGroup = dataTable.getDataTableFieldValue2("table");
                AppContext.getInstance().put("getJueseList", yeGroup);
                baseResult.sucess(yeGroup);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * context is cast to BaseActivity to show the loading dialog, so it must be a BaseActivity or
     * this line throws. Both callbacks below cast it again to dismiss the dialog.
     */
    public static void getXDSSQList(User muser, final Context context, final BaseActivity.BaseResult baseResult, int provideid, int type) {
        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("CommonAction.GetBaseAreaList", muser.rentid);
        // provideid is sent as parentid and type as flag, so one method serves each level of the
        // area list.
        params.setParameter("parentid", provideid);
        params.setParameter("flag", type);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // Rows of the "table" element become IdNameModel items. baseResult is not
                // null-checked.
                List<IdNameModel> provides = returnValue.getPersons("table", IdNameModel.class);
                baseResult.sucess(provides);
            }

            @Override
            public void onResponseFailed(String info) {
                ((BaseActivity) context).dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * 结果集无包装的。未封装返回类型
     */
    public static void getProvinceCities(Activity activity, boolean isShowLoading,int provideid, int cityid, final OnResponseListener resultListener) {
        // The Paramats has only an action name and no rentid, so this overload runs without a
        // logged-in user. The dialog is shown only if isShowLoading is true.
        DialogUtil.showLoadingDialog(activity, isShowLoading);
        Paramats params = new Paramats("GetProvinceCities");
        // Ids are sent only when positive. For example, provideid 5 with cityid 0 sends just
        // provideid, and 0 for both sends neither.
        if (provideid > 0) {
            params.setParameter("provideid", provideid);
        }
        if (cityid > 0) {
            params.setParameter("cityid", cityid);
        }
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                // The dialog is cancelled only when this call showed it, so a dialog opened
                // elsewhere is left alone when isShowLoading is false.
                if(isShowLoading){
                    DialogUtil.cancleLoadingDialog();
                }
                if(resultListener != null){
                    // The raw, unparsed result goes to the listener. A failure is never forwarded
                    // to resultListener.
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                if(isShowLoading){
                    DialogUtil.cancleLoadingDialog();
                }
            }
        });
        // The application context is passed to entrace. activity is used only to show the dialog.
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", params, AppContext.getContext(), false);
    }
    public static void getProvinceCities(Activity activity, User muser, final int tag, int provideid, int cityid, final BaseActivity.BaseResult baseResult) {
        // This overload always shows the dialog, and both callbacks cancel it.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats params = new Paramats("GetProvinceCities");
        if (provideid > 0) {
            params.setParameter("provideid", provideid);
        }
        if (cityid > 0) {
            params.setParameter("cityid", cityid);
        }
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Place> provides = new ArrayList<Place>();
                    // tag picks the response element: 0 reads "provides", 1 "cities" and 2
                    // "areas". Any other tag leaves the empty ArrayList, so sucess receives an
                    // empty list.
                    switch (tag) {
                        case 0:
                            provides = returnValue.getPersons("provides", Place.class);
                            break;
                        case 1:
                            provides = returnValue.getPersons("cities", Place.class);
                            break;
                        case 2:
                            provides = returnValue.getPersons("areas", Place.class);
                            break;
                    }
                    // sucess is reached only when the body parses. If it does not, the dialog
                    // closes but no callback follows.
                    baseResult.sucess(provides);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                // The base failure handling of CommHttpCallback runs before the dialog is
                // cancelled.
                super.onResponseFailed(info);
                DialogUtil.cancleLoadingDialog();
            }
        });
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", params, AppContext.getContext(), false);
    }

    public static void getSSQList(User muser, final Context context, final BaseActivity.BaseResult baseResult, int provideid) {//GetProvinceCitiesForList
        Paramats params = new Paramats("CompanyAction.GetProvinceCitiesForList", muser.rentid);
        // The id goes under "ProvideId", and the rows of the "table" element become Place items.
        params.setParameter("ProvideId", provideid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                List<Place> provides = returnValue.getPersons("table", Place.class);
                baseResult.sucess(provides);
            }

            @Override
            public void onResponseFailed(String info) {
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace("https://dc.erp-service.example/appservice.asmx/", params, context, false);
    }
    /**
     * 描述：仓库，货架
     */
    public static void getStoreList(User muser, final Context context, final BaseActivity.BaseResult baseResult,String type,String name,String flag,String remark,int tag) {
        Paramats params;
        // tag 0 asks for the store list filtered by type, name, flag and remark. Any other tag
        // switches to GetGroupNameList with only rentid, ignoring those filters. Both replies are
        // read from "table" as CangkuModel.
        if (tag == 0) {
            params = new Paramats("BasStoreAction.GetStoreList", muser.rentid);
            params.setParameter("kind", type);
            params.setParameter("storename", name);
            params.setParameter("flag", flag);
            params.setParameter("remark", remark);
        }else {
            params = new Paramats("GetGroupNameList", muser.rentid);
        }
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                List<CangkuModel> cangku = returnValue.getPersons("table", CangkuModel.class);
                baseResult.sucess(cangku);
            }

            @Override
            public void onResponseFailed(String info) {
                // Unlike most methods here, failure notifies baseResult, before the failure text
                // goes to HttpHelper.
                baseResult.failue();
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), params, context, false);
    }
    /**
     * 描述：仓库，货架
     */
    public static void getStoreList(User muser, final Context context, final BaseActivity.BaseResult baseResult, String type, String name, String flag, String remark, int tag,String outin) {
        Paramats params;
        // Compared with the overload above, tag 0 here also sends type "1" and the caller's outin
        // value. Other tags behave the same.
        if (tag == 0) {
            params = new Paramats("BasStoreAction.GetStoreList", muser.rentid);
            params.setParameter("kind", type);
            params.setParameter("storename", name);
            params.setParameter("flag", flag);
            params.setParameter("remark", remark);
            params.setParameter("type", "1");
            params.setParameter("outin", outin);
        } else {
            params = new Paramats("GetGroupNameList", muser.rentid);
        }
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                List<CangkuModel> cangku = returnValue.getPersons("table", CangkuModel.class);
                baseResult.sucess(cangku);
            }

            @Override
            public void onResponseFailed(String info) {
                baseResult.failue();
                HttpHelper.setHttpResponseFailedBottomTips(info);
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        caller.entrace(Constant.getErpUrl(context), params, context, false);
    }
    /**
     * 获取完整的企业类型名称列表
     *
     * @param isNeedPerson 是否包含个人
     */
    public static List<String> getEnterpriseTypeNameList(boolean isNeedPerson) {
        // The list order matches the codes from getEnterpriseTypeByName, so a picker index can be
        // used as the code. For example, index 2 "生产厂家" gives 2, and "个人" at index 3 is present
        // only when isNeedPerson is true.
        List<String> enterpriseTypeList = new ArrayList<>();
        enterpriseTypeList.add("贸易商");
        enterpriseTypeList.add("修理厂");
        enterpriseTypeList.add("生产厂家");
        if (isNeedPerson) {
            enterpriseTypeList.add("个人");
        }
        return enterpriseTypeList;
    }

    /**
     * 根据传入的企业类型名称获取企业类型编号
     *
     * @return 贸易商：0，修理厂：1，生产厂家：2，个人：3
     */
    public static int getEnterpriseTypeByName(String entName) {
        // Null, blank or unknown names keep the starting value 0, the same code as 贸易商. The
        // isNotBlank check also keeps a null from reaching the switch, where it would throw.
        int typeInt = 0;
        if (StringUtils.isNotBlank(entName)) {
            switch (entName) {
                case "贸易商":
                    typeInt = 0;
                    break;
                case "修理厂":
                    typeInt = 1;
                    break;
                case "生产厂家":
                    typeInt = 2;
                    break;
                case "个人":
                    typeInt = 3;
                    break;
            }
        }
        return typeInt;
    }

    /**
     * 获取完整的是/否列表
     */
    public static List<String> getYesOrNoTypeNameList() {
        // Unlike the enterprise list, index and code differ here: index 0 "全部" maps to -1, index 1
        // "是" to 1, and index 2 "否" to 0.
        List<String> enterpriseTypeList = new ArrayList<>();
        enterpriseTypeList.add("全部");
        enterpriseTypeList.add("是");
        enterpriseTypeList.add("否");
        return enterpriseTypeList;
    }

    /**
     * 根据传入的是/否名称获取对应编号
     * 全部：-1，是：1，否：0
     */
    public static String getYesOrNoTypeByName(String yesOrNoName) {
        // Null, blank or unknown labels return an empty string rather than any of the three codes.
        String typeStr = "";
        if (StringUtils.isNotBlank(yesOrNoName)) {
            switch (yesOrNoName) {
                case "全部":
                    typeStr = "-1";
                    break;
                case "是":
                    typeStr = "1";
                    break;
                case "否":
                    typeStr = "0";
                    break;
            }
        }
        return typeStr;
    }

    /**
     * 根据传入的企业类型编号获取企业类型中文名称,
     * 贸易商：0，修理厂：1，生产厂家：2，个人：3
     *
     * @param entType 贸易商：0，修理厂：1，生产厂家：2，个人：3
     * @return 企业类型中文名称
     */
    public static String getEnterpriseTypeByCode(int entType) {
        // Codes outside 0 to 3 give an empty string. Passing that back to getEnterpriseTypeByName
        // yields 0, so for example 7 maps to "" and then to 0.
        String typeStr = "";
        switch (entType){
            case 0:
                typeStr = "贸易商";
                break;
            case 1:
                typeStr = "修理厂";
                break;
            case 2:
                typeStr = "生产厂家";
                break;
            case 3:
                typeStr = "个人";
                break;
        }
        return typeStr;
    }
}
