/*
 * Wraps the ERP and stock-link HTTP calls behind a model that holds an Activity context, which
 * every request method casts to BaseActivity to reach the logged-in user and the loading dialog.
 * getXiaoInfo fetches one sales order's header and passes its state, document number and urgency
 * flag to an IGetMarkInfoCallback. The callback form of getCheckStoreQty runs a store quantity
 * check and, once the server answers, chains into getStockLink, whose resolved link goes to an
 * IGetStockLinkCallback. The Response-based calls go through postForResponse, which passes the
 * parsed ReturnValue on for both success and failure. Failed or empty lookups end in a toast and
 * leave the callbacks uncalled.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.Response;
import com.synetec.handscannerupdate.mymodle.XiaoShouModle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkInfoModel {
    /**
     * Must be a BaseActivity, because every request method casts it to reach mUser and the loading
     * dialog; any other Context fails with ClassCastException.
     */
    Context context;

    public MarkInfoModel(Context context) {
        this.context = context;
    }

    /**
     * Shows the loading dialog before posting, and each outcome below dismisses it. The callback
     * fires only when the dtSalSale table has a non-null first row.
     */
    public void getXiaoInfo(String danId, MarkInfoCallback.IGetMarkInfoCallback iGetMarkInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        final Paramats paramats = new Paramats("SalSaleAction.GetSalSaleDetail", ((BaseActivity) context).mUser.rentid);
        if (StringUtil.isContain("https://dc.example/appservice.asmx/", "203.0.113.10:10001")) {
            paramats.setParameter("istest", "1");
        } else {
            paramats.setParameter("istest", "0");
        }
        // User identity and token go into the parameters, and rentid is also passed to the
        // Paramats constructor. The mid parameter carries the sales order id.
        paramats.setParameter("rentid", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("chainid", ((BaseActivity) context).mUser.chainid);
        paramats.setParameter("userid", ((BaseActivity) context).mUser.userid);
        paramats.setParameter("usertoken", ((BaseActivity) context).mUser.userToken);
        paramats.setParameter("mid",danId);
        // Asks for page 1 with up to 999 rows, though only the first row of dtSalSale is read
        // below.
        final Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

                // An unparseable body gives null here. The dialog is already dismissed, so only
                // the server error toast is shown.
                if (returnValue == null) {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    return;
                }
                List<Map<String, Object>> dtSalSales = returnValue.getDataTableFieldValue("dtSalSale");
                if (dtSalSales != null && dtSalSales.size() != 0) {
                    Map<String, Object> stringObjectMap = dtSalSales.get(0);
                    if (stringObjectMap != null) {
                        XiaoShouModle xiaoShouModle = new XiaoShouModle();
                        // Each field becomes its string form, or an empty string when the key is
                        // missing or null. For example, a row without hasexigence yields
                        // hasExigence "".
                        xiaoShouModle.setState(stringObjectMap.get("state") != null ? stringObjectMap.get("state").toString() : "");
                        xiaoShouModle.setDocno(stringObjectMap.get("docno") != null ? stringObjectMap.get("docno").toString() : "");
                        xiaoShouModle.hasExigence = stringObjectMap.get("hasexigence") != null ? stringObjectMap.get("hasexigence").toString() : "";
                        if (iGetMarkInfoCallback != null)
                            iGetMarkInfoCallback.getMarkInfoSucess(xiaoShouModle);
                    } else {
                        ToastUtil.showToast(context, "未获取到销售单的相关信息！");
                    }
                } else {
                    ToastUtil.showToast(context, "未获取到销售单的相关信息！");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure bodies are parsed with GsonUtil rather than MyGsonUtils. The server's
                // Message is shown when parsing succeeds, and the generic server error is shown
                // otherwise.
                final ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                } else
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }

        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Sends only saleid and storeid to CheckStoreQty. clickType and customerId are kept for the
     * follow-up getStockLink call, which receives storeid as its stockId.
     */
    public void getCheckStoreQty(String saleid, String storeid, String clickType, String customerId, MarkInfoCallback.IGetStockLinkCallback iGetStockLinkCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("RepositoryAreaAction.CheckStoreQty", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("saleid", saleid);
        paramats.setParameter("storeid", storeid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

                // Any parseable reply moves on to the stock link request, whatever its content.
                // getStockLink shows no loading dialog of its own.
                if (returnValue != null) {
                    getStockLink(clickType, customerId, storeid, iGetStockLinkCallback);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                final ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                } else
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }

        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 查询销售单的前置仓库存，结果原样交给 response（responsestatus、message）
     */
    public void getCheckStoreQty(String saleid, String storeid, String clickType, String customerId, final Response<ReturnValue> response) {
        // Unlike the callback overload, this one also sends clicktype and customerid, and the
        // loading dialog is raised inside postForResponse.
        Paramats paramats = new Paramats("RepositoryAreaAction.CheckStoreQty", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("saleid", saleid);
        paramats.setParameter("storeid", storeid);
        paramats.setParameter("clicktype", clickType);
        paramats.setParameter("customerid", customerId);
        postForResponse(paramats, response);
    }

    /**
     * 按销售单生成前置仓补货调拨单，number 为补货数量
     */
    public void getCreateReplenishmentorder(User user, String saleid, String storeid, String number, String customerId, final Response response) {
        // rentid and userid come from the user passed in, not from the Activity's mUser.
        Paramats paramats = new Paramats("RepositoryAreaAction.CreateReplenishmentOrder", user.rentid);
        paramats.setParameter("saleid", saleid);
        paramats.setParameter("storeid", storeid);
        paramats.setParameter("qty", number);
        paramats.setParameter("customerid", customerId);
        paramats.setParameter("userid", user.userid);
        postForResponse(paramats, response);
    }

    /**
     * Dismisses the dialog before delegating in both branches. The parsed ReturnValue is passed on
     * unchecked, while the other handlers in this class treat that same parse result as possibly
     * null, so response should cope with null.
     */
    private void postForResponse(Paramats paramats, final Response response) {
        ((BaseActivity) context).showLoadDialog();
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                response.success(GsonUtil.getPerson(result, ReturnValue.class));
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                response.failure(GsonUtil.getPerson(result, ReturnValue.class));
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    public void getStockLink(String clickType, String customerId, String stockId, MarkInfoCallback.IGetStockLinkCallback iGetStockLinkCallback) {
        // Logs and returns without sending a request when the context field is null.
        if ((Activity) context == null) {
            MyLogUtils.e("页面已销毁或！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("clickType", clickType);
        map.put("customerId", customerId);
        map.put("stockId", stockId);
        // xpartsId falls back to an empty string when AppContext holds no user bean.
        map.put("xpartsId", AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().xpartscompanyid : "");
        // Fully qualified because the imported MyGsonUtils is a different class. The map is
        // wrapped in BaseBodyBean before being serialized to the JSON body.
        String value = com.synetec.android.common.utils.MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(context, "im/tencent/getStockLink", value, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with fastjson and its data field is taken as the link. A
                // null parse result or a missing data field leaves link empty, which ends in a
                // toast with no callback.
                Map map = (Map) JSONObject.parse(result);
                String link = "";
                if (map != null && map.get("data") != null) {
                    link = (String) map.get("data");
                }
                if (StringUtil.isEmpty(link)) {
                    ToastUtil.showmToast(context, "未获取到相关的跳转链接！");
                    return;
                }
                if (iGetStockLinkCallback != null) {
                    iGetStockLinkCallback.getStockLinkSucess(link);
                }
            }
        });
    }
}
