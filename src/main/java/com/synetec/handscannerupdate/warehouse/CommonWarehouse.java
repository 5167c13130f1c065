/*
 * Sends the warehouse screens' requests to the ERP server and hands the parsed answers back
 * through callbacks. These screens cover stock checks, purchases, purchase returns and sales
 * returns. Each method builds a Paramats for a server action under the user's rentid, and an int
 * selector (page, pag, pag_in, tag or ispurOrReturn) chooses which action is sent. The request
 * goes out through ApiCaller2, and the listener turns the reply into a ReturnValue, usually
 * showing its Message as a toast before calling back. Several methods store their callback in the
 * static mBaseResult, and their listeners read it only when the reply arrives. AppContext supplies
 * the user, cached store lists and screen flags. The overloads at the end adapt BaseResult to
 * narrower interfaces and selection dialogs.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CheckModle;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListAddActivity;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPriorityLevel;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;
import com.synetec.handscannerupdate.warehouse.model.VipManageActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instances are needed only for the instance methods, which read the stored context; the static
 * methods take a context on each call.
 */
public class CommonWarehouse {
    /**
     * Used by the instance methods to build the ERP URL and to drive ApiCaller2; it is set once in
     * the constructor.
     */
    Context context;
    public CommonWarehouse(Context context) {
        this.context = context;
    }

    /**
     * Static and shared by every method that assigns it. A listener reads it when its reply
     * arrives, not when its request is sent. If a second call replaces it before the first reply
     * comes back, that first reply is delivered to the newer callback.
     */
    static BaseActivity.BaseResult mBaseResult;
    /**
     * 供应链配货
     */
    public void pickUpToPurchase(User mUser ,  Map<String, Object> map , int ignore_repickup ,final ResultCallback resultCallback ){
        // The five supplier, store and sale keys are copied from map through
        // StringUtil.getMapValue. ignore_repickup is passed through unchanged as an int.
        Paramats p = new Paramats("LeagueAction.PickUpToPurchase" , mUser.rentid);
        p.setParameter("supplier_rentid", StringUtil.getMapValue(map, "supplier_rentid"));
        p.setParameter("supplier_chainid", StringUtil.getMapValue(map, "supplier_chainid"));
        p.setParameter("supplier_xid", StringUtil.getMapValue(map, "supplier_xid"));
        p.setParameter("store_id", StringUtil.getMapValue(map, "store_id"));
        p.setParameter("sale_id", StringUtil.getMapValue(map, "sale_id"));
        p.setParameter("ignore_repickup", ignore_repickup);
        // Both branches forward the raw reply string without parsing it or showing a toast. A null
        // resultCallback makes both branches do nothing.
        new ApiCaller2(new OnHttpListener(){
           @Override
           public void onResponseSuccess(String obj) {
               if(resultCallback != null){
                   resultCallback.sucess(obj);
               }
           }

           @Override
           public void onResponseFailed(String obj) {
               if(resultCallback != null){
                   resultCallback.faliure(obj);
               }
           }

           @Override
           public void onRequestPrepared() {

           }
       }).entrace(Constant.getErpUrl(context), p, context,false);
    }

    /***
     * 审核盘点单(pag为3)或销售退货单(pag为4)
     */
    public static void auditStkCheck(final int pag, String docnoStr, final Context context, String mid, User mUser, final BaseActivity.BaseResult baseResult) {
        // Only pag 3 and pag 4 build an action. Only the sales-return audit (pag 4) also sends
        // docno.
        Paramats p = null;
        if (pag == 3) {
            p = new Paramats("StockCheckAction.AuditStkCheck", mUser.rentid);
        } else if (pag == 4) {
            p = new Paramats("SalesReturnAction.AuditSalReturnDoc", mUser.rentid);
            p.setParameter("docno", docnoStr);
        }
        // Set after the branch, so both audit actions receive the document id under the same key.
        p.setParameter("id", mid);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                // The toast comes first: the server's Message if the reply parses, otherwise the
                // localized server_error text. Then the raw string is passed to the callback,
                // which may be null.
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if (rb != null) {
                    ToastUtil.showToast(context, rb.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // The whole reply string is handed on, so callers can read State or data from it
                // themselves.
                if (baseResult != null) {
                    baseResult.sucess(obj);
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                // The failure path shows the same kind of toast as success, then calls failue. No
                // reply data reaches the caller.
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if (rb != null) {
                    ToastUtil.showToast(context, rb.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (baseResult != null) {
                    baseResult.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context,false);
    }
    /**
     * Only pag_in 3 creates a Paramats, for the stock-check detail stock edit.
     */
    public static void editStkCheckDetailStk(final int pag_in , final Context context , String id , String mid , User mUser , String stkidStr ,final BaseActivity.BaseResult baseResult) {
        Paramats p = null;
        if (pag_in == 3) {
            p = new Paramats("StockCheckAction.EditStkCheckDetailStk", mUser.rentid);
        }
        // stkid is the new stock item, id is the detail row and mid is the master document, all
        // passed through as strings.
        p.setParameter("stkid", stkidStr);
        p.setParameter("id", id);
        p.setParameter("mid", mid);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                // The reply is only used for its Message toast. baseResult receives an empty
                // string, not the reply.
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                ToastUtil.showToast(context, rtv.Message);
                baseResult.sucess("");
            }

            @Override
            public void onResponseFailed(String obj) {
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                ToastUtil.showToast(context, rtv.Message);
                baseResult.failue();

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context,false);
    }
    /**
     * pag_in chooses the detail row being edited: 3 for a stock-check line, 2 for a purchase line,
     * 4 for a sales-return line and 5 for a purchase-return line. Most numeric values go through
     * StringUtil.subZeroAndDot first.
     */
    public static void editPurchaseDetial(final int pag_in , final Context context , User mUser , Map<String, Object> map,final BaseActivity.BaseResult baseResult) {
        Paramats p = null;
        if(pag_in == 3){
            p = new Paramats("StockCheckAction.EditStkCheckDetail", mUser.rentid);
            // For a stock check, the map's "price" and "qty" entries are sent under the names
            // realPrice and realQty.
            p.setParameter("realPrice", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "price")));
            p.setParameter("realQty", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "qty")));

        }else if(pag_in == 2){
            p = new Paramats("EditPurchaseDetial", mUser.rentid);
            p.setParameter("qty", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "qty")));
            p.setParameter("price", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "price")));
            p.setParameter("whid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "whid")));
            p.setParameter("stkid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "stkid")));
            // remark and storetaxrate are sent as read from the map, without subZeroAndDot.
            p.setParameter("remark", StringUtil.getMapValue(map, "remark"));
            p.setParameter("storetaxrate", StringUtil.getMapValue(map, "storetaxrate"));

        }else if(pag_in == 4) {
            p = new Paramats("EditSalesReturnDetial", mUser.rentid);
            p.setParameter("qty", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "qty")));
            p.setParameter("price", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "price")));
            p.setParameter("whid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "whid")));
            p.setParameter("reason", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "reason")));
            p.setParameter("vocherprice", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "vocherprice")));
            // For sales returns, storetaxrate and stkid are only sent when the map holds a
            // non-null value. Otherwise the keys are left out of the request entirely.
            if(map.get("storetaxrate") != null){
                p.setParameter("storetaxrate", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "storetaxrate")));
            }
            if(map.get("stkid") != null){
                p.setParameter("stkid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "stkid")));
            }
            // The value is read from the map key "remarks" but sent as "remark".
            p.setParameter("remark", StringUtil.getMapValue(map , "remarks"));

        }else if(pag_in == 5) {
            p = new Paramats("PurReturnAction.EditPurReturnDetail", mUser.rentid);
            p.setParameter("qty", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "qty")));
            p.setParameter("price", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "price")));
            p.setParameter("reason", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "reason")));
            p.setParameter("storetaxrate", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "storetaxrate")));
            // Purchase-return lines send their note as detailRemarks and send no whid.
            p.setParameter("detailRemarks", StringUtil.getMapValue(map , "detailRemarks"));

        }
        // Every branch ends by sending the row id and master mid taken from the map.
        p.setParameter("id", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "id")));
        p.setParameter("mid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map , "mid")));
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                // On success only the Message is shown, and the callback gets an empty string.
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                ToastUtil.showToast(context , rtv.Message);
                baseResult.sucess("");
            }

            @Override
            public void onResponseFailed(String obj) {
                // Failure checks for a parsed reply and falls back to server_error before calling
                // failue.
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                if (rtv != null) {
                    ToastUtil.showToast(context , rtv.Message);
                } else {
                    ToastUtil.showToast(context , context.getString(R.string.server_error));
                }
                baseResult.failue();

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context,false);
    }
    /**
     * pag_in 3 loads a stock-check header and pag_in 4 loads a sales-return header. Both use the
     * master id mid.
     */
    public static void getStkCheck(final int pag_in, final Context context , String mid ,User mUser,final BaseActivity.BaseResult baseResult  ) {
        Paramats p = null;
        if(pag_in == 3){
            p = new Paramats("StockCheckAction.GetStkCheck", mUser.rentid);
        }else if(pag_in == 4) {
            p = new Paramats("SalesReturnAction.GetSaleReturn", mUser.rentid);
        }
        p.setParameter("mid",mid);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rvl = GsonUtil.getPerson(obj, ReturnValue.class);
                List<GetStkChecks> rlst = null;
                // Only the first row of the returned table is delivered. If the reply does not
                // parse, or the table is missing or empty, the callback is never called.
                if(rvl != null && pag_in == 3) {
                    rlst = rvl.getPersons("dtStkCheck", GetStkChecks.class);
                    if(rlst != null && rlst.size() > 0){
                        baseResult.sucess(rlst.get(0));
                    }
                }else if(rvl != null && pag_in == 4){
                    // Sales-return headers come from the dtSaleReturn table and are mapped to
                    // DtSaleReturn, not GetStkChecks.
                    List<DtSaleReturn> rlst2 = rvl.getPersons("dtSaleReturn" , DtSaleReturn.class);
                    if(rlst2 != null && rlst2.size() > 0){
                        baseResult.sucess(rlst2.get(0));
                    }
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                // Failure shows a toast only when the reply parses, but failue is called either
                // way.
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if(rb != null){
                    ToastUtil.showToast(context , rb.Message);
                }
                baseResult.failue();

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context,false);
    }

    /***
     * 获取可用的商铺
     */
    public void getAvailableStrores(final int page, User mUser , final BaseActivity.BaseResult baseResult) {
        // Pages 1 to 3 first look in AppContext for a list cached by an earlier success. On a hit,
        // that JSON text is parsed back into DtProducts and returned at once, with no request
        // sent. Page 4 is never cached.
        if(page == 1){
            Object ob = AppContext.getInstance().get("wareDtProducts");
            // StringUtil.isEmpty is applied to the stored object itself, so a stored value it
            // treats as empty counts as a miss.
            if(ob != null && !StringUtil.isEmpty(ob)){
                List<DtProducts> rlst = JSON.parseArray(ob.toString(),DtProducts.class);
                baseResult.sucess(rlst);
                return;
            }
        }else if(page == 2){
            Object ob = AppContext.getInstance().get("saleReturnStrores");
            if(ob != null && !StringUtil.isEmpty(ob)){
                List<DtProducts> rlst = JSON.parseArray(ob.toString(),DtProducts.class);
                baseResult.sucess(rlst);
                return;
            }
        }else if(page == 3){
            Object ob = AppContext.getInstance().get("PurReturnStrores");
            if(ob != null && !StringUtil.isEmpty(ob)){
                List<DtProducts> rlst = JSON.parseArray(ob.toString(),DtProducts.class);
                baseResult.sucess(rlst);
                return;
            }
        }
        // Reached on a cache miss, or always for page 4. Each page maps to its own
        // GetAvailableStrores action.
        Paramats p = null;
        if (page == 1) {
            p = new Paramats("PurPurchaseAction.GetAvailableStrores", mUser.rentid);
        } else if(page == 2) {
            p = new Paramats("SalesReturnAction.GetAvailableStrores", mUser.rentid);
        } else if(page == 3) {
            p = new Paramats("PurReturnAction.GetAvailableStrores", mUser.rentid);
        }
        else if (page == 4) {
            // For page 4, the AppContext flag isSaleControlChain equal to "1" selects the user's
            // own chains. Any other value, or no flag, selects the full chain list.
            if (AppContext.getInstance().get("isSaleControlChain") != null &&
                    StringUtil.isSame(AppContext.getInstance().get("isSaleControlChain").toString(), "1")) {
                p = new Paramats("ChainAction.GetUserChains", mUser.rentid);
            } else {
                p = new Paramats("ChainAction.GetChainList", mUser.rentid);
            }
        }
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rvl = GsonUtil.getPerson(obj, ReturnValue.class);
                // Each of pages 1 to 3 reads the dtStore table and stores it as JSON under its own
                // cache key, so later calls with the same page are answered from AppContext.
                if (page == 1 ) {
                    List<DtProducts> rlst = rvl.getPersons("dtStore", DtProducts.class);
                    AppContext.getInstance().put("wareDtProducts",  JSON.toJSONString(rlst));
                    baseResult.sucess(rlst);
                } else if (page == 2) {
                    List<DtProducts> rlst = rvl.getPersons("dtStore", DtProducts.class);
                    AppContext.getInstance().put("saleReturnStrores",  JSON.toJSONString(rlst));
                    baseResult.sucess(rlst);
                }else if(page == 3){
                    List<DtProducts> rlst = rvl.getPersons("dtStore", DtProducts.class);
                    AppContext.getInstance().put("PurReturnStrores",  JSON.toJSONString(rlst));
                    baseResult.sucess(rlst);
                } else if (page == 4) {
                    // Page 4 returns CheckModle items, not DtProducts. The flag is read again here
                    // to choose the column names, so it must still hold the value used when the
                    // action was chosen.
                    List<CheckModle> cls = new ArrayList<>();
                    if (AppContext.getInstance().get("isSaleControlChain") != null &&
                            StringUtil.isSame(AppContext.getInstance().get("isSaleControlChain").toString(), "1")) {

                        List<Map<String, Object>> dtStore = rvl.getDataTableFieldValue("table");
                        if (dtStore != null) {
                            for (int i = 0; i < dtStore.size(); i++) {
                                CheckModle c = new CheckModle();
                                // A user-chain row such as {id: 12, name: "North"} gives id "12"
                                // and name "North". A missing column gives "".
                                c.id = dtStore.get(i).get("id") != null ? dtStore.get(i).get("id").toString() : "";
                                c.name = dtStore.get(i).get("name") != null ? dtStore.get(i).get("name").toString() : "";
                                cls.add(c);
                            }
                        }
                    } else {
                        List<Map<String, Object>> dtStore = rvl.getDataTableFieldValue("table");
                        if (dtStore != null) {
                            for (int i = 0; i < dtStore.size(); i++) {
                                CheckModle c = new CheckModle();
                                // Rows from the chain list use chainkeyid and chainname instead.
                                // For example, {chainkeyid: 5, chainname: "East"} gives id "5" and
                                // name "East".
                                c.id = dtStore.get(i).get("chainkeyid") != null ? dtStore.get(i).get("chainkeyid").toString() : "";
                                c.name = dtStore.get(i).get("chainname") != null ? dtStore.get(i).get("chainname").toString() : "";
                                cls.add(c);
                            }
                        }
                    }
                    // When the table is absent, the callback still fires, with an empty list.
                    baseResult.sucess(cls);
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                // Failure shows a toast and notifies baseResult.
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                if (rtv != null) {
                    ToastUtil.showToast(context, rtv.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                baseResult.failue();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context,false);

    }

    /**
     * 获取历史售价
     * @param prodIdStr 商品id
     * @param whidStr 仓库id
     * @param customerIdStr 客户id
     */
    public void getHistoryMoney(Context context , User mUser , BaseActivity.BaseResult baseResult,String prodIdStr,String whidStr , String customerIdStr){

        // The callback is kept only in the static field, which the inner listener reads when the
        // reply arrives.
        mBaseResult=baseResult;
        Paramats paramats=new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        // rentid is sent twice: once in the Paramats constructor and once as an explicit
        // parameter, together with the user's chain, id and token.
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid",mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodId", prodIdStr);
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("customerId", customerIdStr);
        // The listener is an inner class of this instance and forwards the raw reply string, or
        // calls failue.
        new ApiCaller2(new GetProductPriceInfoByProdIdListener(context)).entrace(Constant.getErpUrl(context), paramats, context,false);
    }

    /*
     * 获取采购单运费类型
     */
    public static void getFreightTypes(final int page,Context context, User mUser, final BaseActivity.BaseResult baseResult) {
        // Page 1 asks for purchase freight types and page 3 for purchase-return freight types.
        Paramats paramats=null;
        if(page==1){
            paramats = new Paramats("PurPurchaseAction.GetFreightTypes", mUser.rentid);
        }else if( page == 3){
            paramats = new Paramats("PurReturnAction.GetFreightTypes", mUser.rentid);
        }
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rtl = GsonUtil.getPerson(result, ReturnValue.class);
                // Rows of the "table" data table are mapped to GetFreightTypes and delivered as a
                // list.
                List<GetFreightTypes> rlst = rtl.getPersons("table", GetFreightTypes.class);
                if(baseResult!=null){
                    baseResult.sucess(rlst);
                }

            }

            // A failed request calls nothing, so the caller's callback never fires.
            @Override
            public void onResponseFailed(String result) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);

    }

    /*
     * 获取采购单状态
     */
    public static void getPurchaseStateList(Context context, User mUser, final BaseActivity.BaseResult baseResult) {
        // The callback goes into the shared static field, and the success listener reads it from
        // there.
        mBaseResult = baseResult;
        Paramats paramats = new Paramats("GetPurchaseStateList", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rtl = GsonUtil.getPerson(result, ReturnValue.class);
                // Purchase states are parsed into DtProducts objects from the "table" data table.
                // Failure calls no callback.
                List<DtProducts> rlst = rtl.getPersons("table", DtProducts.class);
                if(mBaseResult != null){
                    mBaseResult.sucess(rlst);
                }
            }

            @Override
            public void onResponseFailed(String result) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);
    }

    /**
     * 采购单经办人
     */
    public static void getUsers(Context context, User mUser, int page, int pageSize, String keyStr,  final BaseActivity.BaseResult baseResult) {
        // Looks up users by keyword, one page at a time. The whole ReturnValue is handed back so
        // the caller can read both rows and paging data.
        mBaseResult = baseResult;
        Paramats paramats=new Paramats("UserAction.GetUsers", mUser.rentid);
        paramats.setParameter("keyword", keyStr);

        // The AppContext flag marketCatClick equal to "1" adds isOperater=1. A missing flag is
        // compared as an empty string and adds nothing.
        if (StringUtil.isSame(AppContext.getInstance().get("marketCatClick")!=null?AppContext.getInstance().get("marketCatClick").toString():"","1")) {
            paramats.setParameter("isOperater","1");
        }
        // page and pageSize go into a Pager attached to the request. For example, page 2 with
        // pageSize 20 sends PageIndex 2 and PageSize 20.
        Pager pager=new Pager();
        pager.PageIndex=page;
        pager.PageSize=pageSize;
        paramats.Pager=pager;

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rtl = GsonUtil.getPerson(result, ReturnValue.class);
                if(mBaseResult != null){
                    mBaseResult.sucess(rtl);
                }
            }

            @Override
            public void onResponseFailed(String result) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);

    }

    /**
     *     商铺列表
     */
    public static void getAvailableStrores(final int page ,final Context context, User mUser, final BaseActivity.BaseResult baseResult) {
        // This static overload uses different actions from the instance method of the same name.
        // Page 1 is stock-check stores, page 3 is league purchase stores, and any other page is
        // stock-move stores with an empty keyword.
        Paramats paramats = null;
        if (page == 1) {
            paramats=new Paramats("StockCheckAction.GetAvailableStrores", mUser.rentid);
        } else if(page == 3) {
            paramats=new Paramats("LeagueAction.GetPurchaseStores", mUser.rentid);
        }else{
            paramats = new Paramats("StkMoveAction.GetAvailableStrores", mUser.rentid);
            paramats.setParameter("keyword","");
        }

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rl = GsonUtil.getPerson(obj, ReturnValue.class);
                // Page 3 gets the raw reply string and returns early. If baseResult is null, it
                // falls through to the dtStore parsing below.
                if(page == 3){
                    if(baseResult != null){
                        baseResult.sucess(obj);
                        return;
                    }
                }
                // Pages other than 3 read the dtStore table as DtProducts.
                List<DtProducts> rlst = rl.getPersons("dtStore", DtProducts.class);
                if(baseResult != null){
                    baseResult.sucess(rlst);
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                // Failure calls failue directly, with no toast.
                baseResult.failue();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);
    }

    /**
     * 优先级别
     */
    public static void getPriorityLevel(Context context, User mUser, final BaseActivity.BaseResult baseResult) {
        // Priority levels come from the "table" data table as GetPriorityLevel items, delivered
        // through the shared static callback. Failure calls nothing.
        mBaseResult = baseResult;
        Paramats paramats = new Paramats("StockInAction.GetPriorityLevel", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rtl = GsonUtil.getPerson(result, ReturnValue.class);
                List<GetPriorityLevel> rlst = rtl.getPersons("table", GetPriorityLevel.class);
                if(mBaseResult != null){
                    mBaseResult.sucess(rlst);
                }
            }

            @Override
            public void onResponseFailed(String result) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);
    }

    /*
     * 联盟供应商
     */
    public static void getLeagueSupplierList(Context context, User mUser, String keyStr, BaseActivity.BaseResult baseResult) {
        // Searches league suppliers by keyword and returns the whole ReturnValue through the
        // static callback. Failure calls nothing.
        mBaseResult = baseResult;
        Paramats paramats = new Paramats("LeagueAction.GetLeagueSupplierList", mUser.rentid);
        paramats.setParameter("keyword", keyStr);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rtl = GsonUtil.getPerson(result, ReturnValue.class);
                if(mBaseResult!=null){
                    mBaseResult.sucess(rtl);
                }

            }

            @Override
            public void onResponseFailed(String result) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context,false);

    }

    /**
     *     部门
     */
    public static void getDepartments(Context context, User mUser, String keyStr, final BaseActivity.BaseResult baseResult) {
        // The chain and xparts ids come from values stored in AppContext by the expense entry
        // screen when they are present. Otherwise they fall back to the logged-in user's own
        // values.
        mBaseResult = baseResult;

        String connString = "";
        String xpartsid="";
        String chainid = "";
        if(AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null){
            //  不为空时取配置的连锁id
            connString = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
        }
        if(AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null){
            //  不为空时取配置的xparts id
            xpartsid = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
        }

        // A stored chain id that is missing or empty gives the user's chainid. A stored "88" would
        // be used as is.
        if (StringUtil.isEmpty(connString)){
            chainid = mUser.chainid;
        }else {
            chainid = connString;
        }

        // xpartsid is resolved the same way, falling back to the user's xpartscompanyid.
        if(StringUtil.isEmpty(xpartsid)){
            xpartsid = mUser.xpartscompanyid;
        }

        // deptrentid is always the user's rentid. deptchainid is the chain id resolved above,
        // which is also passed to entrace together with xpartsid.
        Paramats paramats = new Paramats("CommonAction.GetDepartments", mUser.rentid);
        paramats.setParameter("keyword",keyStr);
        paramats.setParameter("deptrentid",mUser.rentid);
        paramats.setParameter("deptchainid",chainid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                // The whole ReturnValue goes to the static callback. Failure calls nothing.
                if(mBaseResult != null){
                    mBaseResult.sucess(rtv);
                }
            }

            @Override
            public void onResponseFailed(String obj) {
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(context), chainid ,xpartsid, paramats, context,false);
    }

    /**
     * An unrecognised key sends no request and reports failure to baseResult. Extend the key
     * chain before relying on any new button key.
     */
    public static void operationDocno(final int ispurOrReturn , final Context context , final String id ,String docStr, User mUser , String key ,
                                      String freight_moneyId , String allFreight_money,final BaseActivity.BaseResult baseResult) {
        // Turns the button key into a numeric tag. For example, "btnQtyAudit" gives 2 and
        // "btnDelete" gives 0. tag starts at 0, but unknown keys never reach the request because
        // the final else returns.
        int tag = 0;
        if(StringUtil.isSame(key, "btnPrintBarCode")){
            tag = 6;
        }else if(StringUtil.isSame(key, "btnQtyAudit")){
            tag = 2;
        }else if(StringUtil.isSame(key, "btnPriceAudit")){
            tag = 3;
        }else if(StringUtil.isSame(key, "btnAudit")){
            tag = 1;
        }else if(StringUtil.isSame(key, "btnPurReturn")) {
            tag = 5;
        }else if(StringUtil.isSame(key, "btnDelete")) {
            tag = 0;
        }else if(StringUtil.isSame(key, "btnSyncToIn")) {
            tag = 4;
        }else if(StringUtil.isSame(key, "BtnSubmitForReview")) {
            tag = 7;
        }else {
            if(baseResult != null){
                baseResult.failue();
            }
            return;
        }
        Paramats p = null;
        // ispurOrReturn 0 targets purchases, 1 targets purchase returns, and any other value
        // targets sales returns. The purchase-return delete sends the document as mid; the other
        // two deletes send it as id.
        if(tag == 0){
            if(ispurOrReturn == 0){
                p = new Paramats("DeletePurchase", mUser.rentid);
                p.setParameter("id", id);
            }else if(ispurOrReturn == 1){
                p = new Paramats("PurReturnAction.DeletePurReturn",  mUser.rentid);
                p.setParameter("mid", id);
            }else{
                p = new Paramats("DeleteSalesReturn", mUser.rentid);
                p.setParameter("id", id);
            }
        }else if(tag == 1) {
            // Audit sends id and docno for all three document kinds.
            if(ispurOrReturn == 0){
                p = new Paramats("PurPurchaseAction.AuditPurPurchaseDoc", mUser.rentid);
            }else if(ispurOrReturn == 1){
                p = new Paramats("PurReturnAction.AuditPurReturnDoc", mUser.rentid);
            }else{
                p = new Paramats("SalesReturnAction.AuditSalReturnDoc", mUser.rentid);
                // A sales-return audit started from the logistics delivery search also sends
                // plan_id and cust_id from AppContext, using "" for any missing value.
                if(AppContext.getInstance().get("isLogsticClickPsSearch") != null){
                    p.setParameter("plan_id" , AppContext.getInstance().get("isLogsticPSInfoCusDetailId") != null ? AppContext.getInstance().get("isLogsticPSInfoCusDetailId").toString() : "");
                    p.setParameter("cust_id" , AppContext.getInstance().get("ps_cusId") != null ? AppContext.getInstance().get("ps_cusId").toString() : "");
                }
            }
            p.setParameter("id", id);
            p.setParameter("docno", docStr);
        }else if(tag == 2) {
            // Quantity audit sends only mid, whatever the document kind.
            if(ispurOrReturn == 0){
                p = new Paramats("PurPurchaseAction.QtyAudit", mUser.rentid);
            }else if(ispurOrReturn == 1){
                p = new Paramats("PurReturnAction.QtyAudit", mUser.rentid);
            }else{
                p = new Paramats("SalesReturnAction.QtyAudit", mUser.rentid);
            }
            p.setParameter("mid", id);

        }else if(tag == 3) {
            // Price audit on a purchase also sends the chosen freight type and the total freight
            // amount. The other kinds send only mid.
            if(ispurOrReturn == 0){
                p = new Paramats("PurPurchaseAction.PriceAudit", mUser.rentid);
                p.setParameter("freightType", freight_moneyId);
                p.setParameter("totalfreightamt", allFreight_money);
            }else if(ispurOrReturn == 1){
                p = new Paramats("PurReturnAction.PriceAudit", mUser.rentid);
            }else{
                p = new Paramats("SalesReturnAction.PriceAudit", mUser.rentid);
            }
            p.setParameter("mid", id);
        }else if(tag == 4){
            // Tags 4 and 5 always use purchase actions, whatever the value of ispurOrReturn.
            p = new Paramats("PurPurchaseAction.SyncToIn", mUser.rentid);
            p.setParameter("mid", id);
            p.setParameter("docno", docStr);
        }else if(tag == 5){
            p = new Paramats("PurPurchaseAction.ConvertToPurReturn", mUser.rentid);
            p.setParameter("mid", id);
            p.setParameter("docno", docStr);
        }else if(tag == 6){
            // 打印条码不请求接口
            return;
        } else if (tag == 7) {
            // Submit for review sends the same id under both id and mid, along with docno.
            p = new Paramats("PurReturnAction.SubmitForReview" , mUser.rentid);
            p.setParameter("id" , id);
            p.setParameter("docno" , docStr);
            p.setParameter("mid" , id);
        }
        // Copied into a final local so the anonymous listener can read the tag.
        final int finalTag = tag;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                // Here the callback runs before the toast, the reverse of the order in
                // auditStkCheck.
                if(baseResult != null){
                    baseResult.sucess(obj);
                }
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if(rb != null){
                    ToastUtil.showToast(context, rb.Message);
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                // failue is called first, in every failure case, before any dialog or toast.
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if(baseResult != null){
                    baseResult.failue();
                };
                // Only a sales-return audit whose reply has State 2 shows a warning dialog instead
                // of a toast. Its cancel button requests an allow-return on the same document id,
                // and its confirm button only closes the dialog.
                if (finalTag == 1 && ispurOrReturn == 2 && rb != null && rb.State == 2) {
                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("仓库正在拣货（已拣货），不允许退货！")
                            .setCancelText("申请退货")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    getSalSaleActionUpdateOutIsAllowReturn(context, id);
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    if (rb != null) {
                        ToastUtil.showToast(context, rb.Message);
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.server_error));
                    }
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * A null context ends quietly, while an empty id shows a message. The context must be a
     * BaseActivity, because it is cast to read mUser and to show the loading dialog. That dialog
     * is closed by the callback below.
     */
    public static void getSalSaleActionUpdateOutIsAllowReturn(Context context, String id) {
        if (context == null) {
            return;
        } else if (StringUtil.isEmpty(id)) {
            ToastUtil.showmToast(context, "系统传参context错误，请联系开发攻城狮！");
            return;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats p = new Paramats("SalSaleAction.UpdateOutIsAllowReturn", baseActivity.mUser.rentid);
        p.setParameter("saleReturnId", id);
        new ApiCaller2(new GetSalSaleActionUpdateOutIsAllowReturn(context)).entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * On success it shows the server's Message as a long toast, closes the loading dialog and
     * finishes the activity. On failure it closes the dialog and the activity stays open.
     */
    private static class GetSalSaleActionUpdateOutIsAllowReturn extends DefaultHttpCallback{
        Context context;
        public GetSalSaleActionUpdateOutIsAllowReturn(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String obj) {
            ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
            if (rb != null) {
                Toast.makeText(context, rb.Message, Toast.LENGTH_LONG).show();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            ((BaseActivity)context).dismissLoadDialog();
            ((BaseActivity)context).finish();
        }

        @Override
        public void onResponseFailed(String obj) {
            ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
            if (rb != null) {
                ToastUtil.showToast(context, rb.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            ((BaseActivity)context).dismissLoadDialog();
        }
    }

    /*
     * 获取退货原因下拉内容(销售退货单,采购退货单)
     * param page  2销售退货单,3采购退货单
     * param BaseResult
     */
    public static void returnReason(int page , Context context, User mUser, final BaseActivity.BaseResult mBaseResult) {
        // Page 2 fetches sales-return reasons and page 3 fetches purchase-return reasons. The
        // parameter mBaseResult hides the static field, so this method never touches the shared
        // callback.
        Paramats paramats = null;
        if(page == 2){
            paramats = new Paramats("SalesReturnAction.GetReturnReasons", mUser.rentid);
        }else if(page == 3){
            paramats = new Paramats("PurReturnAction.GetReturnReasons", mUser.rentid);
        }

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rtv = GsonUtil.getPerson(obj, ReturnValue.class);
                List<Map<String, Object>> rlst = rtv.getDataTableFieldValue("table");//原因表
                // The rows are delivered as raw maps, and only when the reason table is present. A
                // missing table and a failed request both leave the callback uncalled.
                if(mBaseResult!=null&&rlst!=null){
                    mBaseResult.sucess(rlst);
                }
            }
            @Override
            public void onResponseFailed(String obj) {
            }
            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(context), paramats,context, false);
    }

    /*
   * 获取客户下拉内容
   */
    public static void getKeState(Context context, User mUser, BaseActivity.BaseResult baseResult) {
        // flag 0 asks GetCustomerBaseInfo for customer types. getGongState sends the same action
        // with flag 1 for suppliers.
        mBaseResult = baseResult;
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo",mUser.rentid);
        paramats.setParameter("rentid",  mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken",  mUser.userToken);
        paramats.setParameter("flag", 0);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rst = GsonUtil.getPerson(obj, ReturnValue.class);
                // Rows of the custypetb table are mapped onto GetFreightTypes and go to the shared
                // static callback.
                List<GetFreightTypes> rlst = rst.getPersons("custypetb", GetFreightTypes.class);
                if (mBaseResult != null) {
                    mBaseResult.sucess(rlst);
                }
            }

            @Override
            public void onResponseFailed(String obj) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
    /*
   * 获取供应商下拉内容
   */
    public static void getGongState(Context context, User mUser, BaseActivity.BaseResult baseResult) {
        // Same as getKeState except for flag 1. Both share the static callback, so calling both
        // together can route the two replies to the same callback.
        mBaseResult = baseResult;
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo",mUser.rentid);
        paramats.setParameter("rentid",  mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken",  mUser.userToken);
        paramats.setParameter("flag", 1);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue rst = GsonUtil.getPerson(obj, ReturnValue.class);
                List<GetFreightTypes> rlst = rst.getPersons("custypetb", GetFreightTypes.class);
                if (mBaseResult != null) {
                    mBaseResult.sucess(rlst);
                }
            }

            @Override
            public void onResponseFailed(String obj) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /*
        看看能不能取到chainInfo
     */

    public static void getChainActionChainInfo(Context context, String shelfName) {
        // First step of a three-step chain that ends in a shelf-scan log. Without a stored user,
        // nothing is sent.
        User user = AppContext.getInstance().getUserBean();
        if (user == null){
            return;
        }
        Paramats paramats = new Paramats("ChainAction.ChainInfo", user.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue returnValue = GsonUtil.getPerson(obj, ReturnValue.class);
                List<Map<String, Object>> dtCompany = null;
                if (returnValue != null){
                    dtCompany = returnValue.getDataTableFieldValue("table");
                }
                // The company table, or null if the reply did not parse, is passed to the next
                // step. Failure also continues, with null, so the log is still written.
                getCompanyServiceSaleActionGetServiceSaleInfo(context, shelfName, dtCompany);
            }

            @Override
            public void onResponseFailed(String obj) {
                getCompanyServiceSaleActionGetServiceSaleInfo(context, shelfName, null);
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /*
     * 看看能不能拿到服务信息
     * */

    public static void getCompanyServiceSaleActionGetServiceSaleInfo(Context context, String shelfName, List<Map<String, Object>> dtCompany){
        // Second step. It asks a separate service host, not the ERP URL, for the service info of
        // the current rentid.
        User user = AppContext.getInstance().getUserBean();
        if (user == null){
            return;
        }
        Paramats paramats = new Paramats("CompanyServiceSaleAction.GetServiceSaleInfo", user.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue returnValue = GsonUtil.getPerson(obj, ReturnValue.class);
                List<Map<String, Object>> dtService = null;
                if (returnValue != null){
                    dtService = returnValue.getDataTableFieldValue("dtService");
                }
                // The dtService table goes on to the last step, or null on failure, along with the
                // company table from step one.
                getCompanyServiceSaleActionAddLog(context, shelfName, dtCompany, dtService);
            }

            @Override
            public void onResponseFailed(String obj) {
                getCompanyServiceSaleActionAddLog(context, shelfName, dtCompany, null);
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, context, false);
    }

    /*
     * 汇总公司和服务信息后记录扫描货架日志
     */

    public static void getCompanyServiceSaleActionAddLog(Context context, String shelfName, List<Map<String, Object>> dtCompany, List<Map<String, Object>> dtService){

        // Last step. Only the first row of each table is used, and a missing or empty table leaves
        // its parameters unset.
        User user = AppContext.getInstance().getUserBean();
        if (user == null){
            return;
        }
        Paramats paramats = new Paramats("NewDBLogAction.AddScanShelfLog", user.rentid);
        if (dtCompany != null && dtCompany.size() != 0){
            // A null column value is sent as "". For example, a company row with name "A" and no
            // companyname gives chainname "A" and rentname "".
            paramats.setParameter("chainname", dtCompany.get(0).get("name") != null ? dtCompany.get(0).get("name").toString() : "");
            paramats.setParameter("rentname", dtCompany.get(0).get("companyname") != null ? dtCompany.get(0).get("companyname").toString() : "");
        }
        if (dtService != null && dtService.size() != 0){
            paramats.setParameter("CustomerManager", dtService.get(0).get("managename") != null ? dtService.get(0).get("managename").toString() : "");
            paramats.setParameter("CustomerServicer", dtService.get(0).get("servicename") != null ? dtService.get(0).get("servicename").toString() : "");
            paramats.setParameter("upuser", dtService.get(0).get("upuser") != null ? dtService.get(0).get("upuser").toString() : "");
        }
        // Fields always sent: the scanned shelf name, the user's id and name, and a fixed app
        // label.
        paramats.setParameter("shelfName", shelfName);
        paramats.setParameter("empid", user.userid);
        paramats.setParameter("empName", user.username);
        paramats.setParameter("rq_AppName", "Android汽配云助手");
        // The reply is parsed and then dropped. This log call reports nothing back to any caller.
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue returnValue = GsonUtil.getPerson(obj, ReturnValue.class);
            }

            @Override
            public void onResponseFailed(String obj) {
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * The static callback is replaced before the user check, so a missing user returns without
     * calling back. It also leaves this callback in place for the next reply that reads the field.
     */
    public static void getVipManageActionGetVipLevelOption(Context context, BaseActivity.BaseResult baseResult) {
        mBaseResult = baseResult;
        User user = AppContext.getInstance().getUserBean();
        if (user == null){
            return;
        }
        Paramats paramats = new Paramats("VipManageAction.GetVipLevelOption", user.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String obj) {
                ReturnValue returnValue = GsonUtil.getPerson(obj, ReturnValue.class);
                // A reply that does not parse counts as a failure. Otherwise the dtVipLevel rows
                // are delivered as VipManageActionBean items.
                if (returnValue != null) {
                    List<VipManageActionBean> dtLevel = returnValue.getPersons("dtVipLevel", VipManageActionBean.class);
                    if (mBaseResult != null) {
                        mBaseResult.sucess(dtLevel);
                    }
                } else if (mBaseResult != null) {
                    mBaseResult.failue();
                }
            }

            @Override
            public void onResponseFailed(String obj) {
                ReturnValue rb = GsonUtil.getPerson(obj, ReturnValue.class);
                if (rb != null) {
                    ToastUtil.showToast(context, rb.Message);
                } else {
                    // Without a Message, the context is cast to BaseActivity to read server_error,
                    // so callers must pass an activity.
                    ToastUtil.showToast(context, ((BaseActivity)context).getString(R.string.server_error));
                }
                if (mBaseResult != null) {
                    mBaseResult.failue();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
    /**
     * A non-static inner class that reads the static mBaseResult at reply time. It forwards the
     * raw reply, or calls failue.
     */
    class GetProductPriceInfoByProdIdListener extends DefaultHttpCallback {

        public GetProductPriceInfoByProdIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String obj) {
            if (mBaseResult != null) {
                mBaseResult.sucess(obj);
            }
        }

        @Override
        public void onResponseFailed(String obj) {
            if (mBaseResult != null) {
                mBaseResult.failue();
            }
        }
    }

    /**
     * Receives the BaseEntity the user picked in the return-reason dialog.
     */
    public interface IReturnReason {
        void getReturnReason(BaseEntity baseEntity);
    }

    /**
     * The adapter below fills only the first list and passes an empty second list. code is the
     * page that was asked for.
     */
    public interface IGetAvailableStrores {
        void getAvalibleStrones(List<StockStoreBean> listDtoStoreIn, List<StockStoreBean> stockStoreOut, int code);
    }

    /**
     * Called with the value the edit passes to its callback.
     */
    public interface IEditPurchaseDetial {
        void getEditPurchaseDetial(String voucherno);
    }

    /**
     * Receives the picked item's name first and its id second.
     */
    public interface Sucess {
        void getId(String name, String id);
    }

    /** Fetches the return reasons and lets the user pick one of them. */
    public static void returnReason(int page, final Context context, User mUser, final IReturnReason iReturnReason) {
        // Each reason row becomes a BaseEntity whose id goes through subZeroAndDot and whose name
        // is read as is. A row {id: 3.0, name: "damaged"} becomes id and name strings, and the
        // picked entity is handed to iReturnReason.
        returnReason(page, context, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                List<BaseEntity> list = new ArrayList<>();
                for (Map<String, Object> map : (List<Map<String, Object>>) obj) {
                    list.add(new BaseEntity(StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id")), StringUtil.getMapValue(map, "name")));
                }
                CommonSelectedXListViewDialog dialog = new CommonSelectedXListViewDialog(context, list);
                dialog.title.setText("选择退货原因");
                dialog.showDialog(iReturnReason::getReturnReason);
            }

            @Override
            public void failue() {
            }
        });
    }

    public void getAvailableStrores(final int page, User mUser, final IGetAvailableStrores iGetAvailableStrores) {
        // Each element is cast to DtProducts, so this adapter fits pages 1 to 3. Page 4 delivers
        // CheckModle items instead.
        getAvailableStrores(page, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                List<StockStoreBean> listIn = new ArrayList<>();
                for (Object o : (List<?>) obj) {
                    DtProducts store = (DtProducts) o;
                    listIn.add(new StockStoreBean(store.id, store.name));
                }
                // Only the id and name of each store are kept, in the first list. Failure is
                // ignored.
                iGetAvailableStrores.getAvalibleStrones(listIn, new ArrayList<>(), page);
            }

            @Override
            public void failue() {
            }
        });
    }

    public static void editPurchaseDetial(int pag_in, Context context, User mUser, Map<String, Object> map, final IEditPurchaseDetial iEditPurchaseDetial) {
        // The wrapped edit calls back with an empty string, so getEditPurchaseDetial always
        // receives "". Failures reach no one.
        editPurchaseDetial(pag_in, context, mUser, map, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                iEditPurchaseDetial.getEditPurchaseDetial(String.valueOf(obj));
            }

            @Override
            public void failue() {
            }
        });
    }

    /** Fetches the freight types and lets the user pick one; the pick's name and id go to the callback. */
    public static void getFreightTypes(int page, final Context context, User mUser, final Sucess sucess) {
        // Each GetFreightTypes row becomes a BaseEntity with its id and name. The selection dialog
        // only opens after a successful fetch, because the wrapped method ignores failures.
        getFreightTypes(page, context, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                List<BaseEntity> list = new ArrayList<>();
                for (GetFreightTypes type : (List<GetFreightTypes>) obj) list.add(new BaseEntity(type.id, type.name));
                CommonSelectedXListViewDialog dialog = new CommonSelectedXListViewDialog(context, list);
                dialog.title.setText("选择运费类型");
                dialog.showDialog(entity -> sucess.getId(entity.name, entity.id));
            }

            @Override
            public void failue() {
            }
        });
    }
}
