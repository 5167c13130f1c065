/*
 * Wraps ERP server actions for sales orders, order gifts, replenishment requests and supplier
 * lookups. Each method builds a Paramats naming the action and the current user's rentid, adds its
 * own arguments, and sends it through ApiCaller2.entrace to Constant.getErpUrl(context). The reply
 * comes back to an anonymous OnHttpListener or a DefaultHttpCallback subclass. That handler parses
 * the body into a ReturnValue, shows the server Message or the server_error string as a toast, and
 * passes extracted values to a MarketCatFoundCallback interface supplied by the caller. The class
 * keeps no state of its own, so its methods can be called in any order; only the first-audit call
 * can start a follow-up request, from a dialog.
 */
package com.synetec.handscanner.manage.ui.mvp;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless request helper: every method casts its Context to BaseActivity to read mUser, so
 * passing any other Context throws ClassCastException before a request is built. Most methods also
 * show the activity's loading dialog before sending and dismiss it as the first step of each reply
 * handler, so the dialog closes on both the success and the failure path.
 */
public class MarketCatFoundModle {
    /**
     * Asks the server whether order mid has prices set. The result is reported only through sucess
     * or failue, with no data attached.
     */
    public void getSalesOrderActionExistPriceAndFixedPrice(Context context, String mid, final MarketCatFoundCallback.IIsExistPriceCallback iIsExistPriceCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The action name in the first argument selects the server-side handler; rentid comes from
        // the logged-in user and must be present on mUser, or this line throws a
        // NullPointerException.
        Paramats paramats = new Paramats("SalesOrderAction.ExistPriceAndFixedPrice", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            // The parsed response is not inspected here, so any reply routed to success calls
            // sucess, even when the body does not parse.
            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (iIsExistPriceCallback != null) {
                    iIsExistPriceCallback.sucess();
                }
            }

            // Three outcomes on failure: State 0 means the check came back negative and only
            // failue is called, with no toast; any other State shows the server Message and calls
            // no callback; an unparseable body shows server_error and calls no callback.
            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    if (response.State == 0) {
                        if (iIsExistPriceCallback != null) {
                            iIsExistPriceCallback.failue();
                        }
                    } else {
                        ToastUtil.showToast(context, response.Message);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Fetches the list of users who can be notified about a sale, using only the rentid as input.
     */
    public void getSalesOrderActionGetSaleNotifier(Context context, final MarketCatFoundCallback.IGetSaleNotifierMans iGetSaleNotifierMans) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleNotifier", ((BaseActivity) context).mUser.rentid);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                // When the body does not parse, the handler closes the dialog and does nothing
                // else: no toast and no callback.
                if (response != null) {
                    // Rows come from the data table named saleOverLimitPriceUserInfo, one map per
                    // user with the server's column names as keys. The caller receives them
                    // unchanged.
                    List<Map<String, Object>> listmap = response.getDataTableFieldValue("saleOverLimitPriceUserInfo");
                    if (iGetSaleNotifierMans != null) {
                        iGetSaleNotifierMans.sucess(listmap);
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Sends the entered password to the server for checking. A parsed success reply calls sucess,
     * and any failure calls failue after the toast.
     */
    public void getSalesOrderActionSysLimitPWD(Context context, String passWord, final MarketCatFoundCallback.IisPwd iisPwd) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.SysLimitPWD", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("passWord", passWord);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    if (iisPwd != null) {
                        iisPwd.sucess();
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // failue is called whether or not the body parsed, so the caller always hears back
                // on failure, for example to clear the password field.
                if (iisPwd != null) {
                    iisPwd.failue();
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Sends a notice about order mid to the chosen users. btName is passed through as is, and the
     * list of user ids goes into the request as a single parameter.
     */
    public void sendSalesOrderActionSendNotice(Context context, String btName, String mid, List<String> userLists, final MarketCatFoundCallback.ISendMan iSendMan) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.SendNotice", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("btName", btName);
        paramats.setParameter("mid", mid);
        paramats.setParameter("userLists", userLists);
        // currentXid is taken from the logged-in user rather than from the caller, so notices
        // always go out under the current session's xpartscompanyid.
        paramats.setParameter("currentXid", ((BaseActivity) context).mUser.xpartscompanyid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                    if (iSendMan != null) {
                        iSendMan.sucess();
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSendMan != null) {
                    iSendMan.failue();
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //根据销售订单id判断初审按钮的状态
    public void getSalesOrderActionGetFirstAudit(Context context, String id, final MarketCatFoundCallback.ISalesOrderActionGetFirstAuditCallback iSalesOrderActionGetFirstAuditCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The reply carries two boolean flags, for the first-audit button and the undo-first-audit
        // button. They reach the caller through getFirstAuditData.
        Paramats paramats = new Paramats("SalesOrderAction.GetFirstAudit", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    boolean btnbegaudit;
                    // A missing key counts as false. A present value is cast to boolean, so it
                    // must arrive as a Boolean; a string such as "true" would throw
                    // ClassCastException here. Example: a reply with btnbegaudit=true and no
                    // btnUnbegaudit gives (true, false).
                    if (response.getReturnItemValue("btnbegaudit") != null) {
                        btnbegaudit = (boolean) response.getReturnItemValue("btnbegaudit");
                    } else {
                        btnbegaudit = false;
                    }

                    boolean btnUnbegaudit;
                    if (response.getReturnItemValue("btnUnbegaudit") != null) {
                        btnUnbegaudit = (boolean) response.getReturnItemValue("btnUnbegaudit");
                    } else {
                        btnUnbegaudit = false;
                    }
                    // With a callback present the flags are delivered; without one, nothing is
                    // reported.
                    if (iSalesOrderActionGetFirstAuditCallback != null) {
                        iSalesOrderActionGetFirstAuditCallback.getFirstAuditData(btnbegaudit, btnUnbegaudit);
                    } else {
                        if (iSalesOrderActionGetFirstAuditCallback != null) {
                            iSalesOrderActionGetFirstAuditCallback.failue();
                        }
                    }
                    // The server Message is shown even on success, after the flags have been
                    // delivered.
                    if (response != null) {
                        ToastUtil.showToast(context, response.Message);
                    } else {
                        ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                    }
                } else {
                    // A success body that does not parse reports failue without any toast.
                    if (iSalesOrderActionGetFirstAuditCallback != null) {
                        iSalesOrderActionGetFirstAuditCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                if (iSalesOrderActionGetFirstAuditCallback != null) {
                    iSalesOrderActionGetFirstAuditCallback.failue();
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    //点击初审按钮，产生初审记录并更新单据状态
    public void getSalesOrderActionSaleOrderFirstAudit(final Context context, final String mid, final String docno, final String state,
                                                       final String exceedcreditaudit, final MarketCatFoundCallback.IIsExistPriceCallback iIsExistPriceCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Records the first audit for order mid with document number docno and the given state. If
        // the server answers that the audit can go on despite a warning, a dialog lets the user
        // repeat this same call with exceedcreditaudit set to "1".
        Paramats paramats = new Paramats("SalesOrderAction.SaleOrderFirstAudit", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("docno", docno);
        paramats.setParameter("state", state);
        // The exceedcreditaudit parameter is sent only when it equals "1"; any other value, null
        // included, leaves it out of the request entirely. A first call with "0" omits it, and the
        // retry from the dialog includes it.
        if (StringUtil.isSame(exceedcreditaudit, "1")){
            paramats.setParameter("exceedcreditaudit", exceedcreditaudit);
        }

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                // On success the Message toast is shown first, then sucess is called if the body
                // parsed, or failue if it did not.
                if (response != null) {
                    if (iIsExistPriceCallback != null) {
                        iIsExistPriceCallback.sucess();
                    } else {
                        if (iIsExistPriceCallback != null) {
                            iIsExistPriceCallback.failue();
                        }
                    }
                } else {
                    if (iIsExistPriceCallback != null) {
                        iIsExistPriceCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                // Declared final so that the dialog listeners created below can read it.
                final ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    String isContinueAudit=response.getDataFieldValue("isContinueAudit");
                    // The confirmation dialog appears only when State is 0 and the data field
                    // isContinueAudit is "1". Every other failure just shows the Message as a
                    // toast.
                    if (response.State==0 && StringUtil.isSame(isContinueAudit,"1")) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(response.Message)
                                .setCancelText("继续初审")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // The cancel button carries the continue-first-audit label.
                                    // Tapping it closes the dialog and calls this method again
                                    // with the same mid, docno, state and callback, but with
                                    // exceedcreditaudit forced to "1" so the server accepts the
                                    // repeat.
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        getSalesOrderActionSaleOrderFirstAudit(context, mid, docno, state
                                                , "1", iIsExistPriceCallback);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // The confirm button only closes the dialog, so no further
                                    // request is sent.
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }else {
                        ToastUtil.showToast(context, response.Message);
                    }
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                // failue runs right after the dialog is shown, before the user picks a button. If
                // the user then continues, the repeated call later reports sucess or failue a
                // second time on the same callback.
                if (iIsExistPriceCallback != null) {
                    iIsExistPriceCallback.failue();
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //销售订单新增赠品
    public void getSalesOrderActionSaleAddBillGift(Context context, String mid, String prodid, String whid, String qty, String giftprice, String outId, final MarketCatFoundCallback.IGetSaleAddBillGiftCallback iGetSaleAddBillGiftCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Adds a gift line to order mid for product prodid from warehouse whid, with quantity qty
        // and price giftprice. All values are sent as strings without checking.
        Paramats paramats = new Paramats("SalesOrderAction.SaleAddBillGift", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("prodid", prodid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("qty", qty);
        paramats.setParameter("giftprice", giftprice);
        paramats.setParameter("outId", outId);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                    if (iGetSaleAddBillGiftCallback != null) {
                        // The data field outId from the reply is handed to the caller, which can
                        // use it to identify the new gift line. An unparseable success body shows
                        // server_error and calls no callback.
                        iGetSaleAddBillGiftCallback.getSaleGuftSucess(response.getDataFieldValue("outId"));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //销售订单编辑赠品
    public void getSalesOrderActionSaleGiftEdit(Context context, String mid, String whid, String qty, String giftprice, String detailid, String stkid, final MarketCatFoundCallback.IEditOrDellGiftCallback iEditOrDellGiftCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Updates an existing gift line, identified by detailid and stkid, on order mid with a new
        // warehouse, quantity and price.
        Paramats paramats = new Paramats("SalesOrderAction.SaleGiftEdit", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("qty", qty);
        paramats.setParameter("giftprice", giftprice);
        paramats.setParameter("detailid", detailid);
        paramats.setParameter("stkid", stkid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // sucessGiftInto is called on every success reply, including one whose body did
                // not parse, so the caller can refresh its gift list. Failure replies only show a
                // toast.
                if (iEditOrDellGiftCallback != null) {
                    iEditOrDellGiftCallback.sucessGiftInto();
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //删除销售订单赠品
    public void getSalesOrderActionSaleGiftDelete(Context context, String mid, String detailid, final MarketCatFoundCallback.IEditOrDellGiftCallback iEditOrDellGiftCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Removes gift line detailid from order mid. Replies are handled the same way as the edit
        // request above.
        Paramats paramats = new Paramats("SalesOrderAction.SaleGiftDelete", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("detailid", detailid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // As with editing, the caller is notified on every success reply, whether or not
                // the body parsed, and is not notified on failure.
                if (iEditOrDellGiftCallback != null) {
                    iEditOrDellGiftCallback.sucessGiftInto();
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    // 获取补货类型下拉数据
    public void getReportsActionGetDropdownData(Context context, final MarketCatFoundCallback.IGetReplenishmentTypeCallback iGetReplenishmentTypeCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The value passed as data_source selects which dropdown the report action returns, here
        // the replenishment types.
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("data_source", "replenishment_type");

        // Reply handling is done by the inner DefaultHttpCallback subclass below, which holds the
        // context and callback.
        new ApiCaller2(new GetReportsActionGetDropdownData(context, iGetReplenishmentTypeCallback)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Turns the data table of a dropdown reply into a list of display names and hands it to the
     * caller together with the raw rows.
     */
    private class GetReportsActionGetDropdownData extends DefaultHttpCallback {
        Context context;
        MarketCatFoundCallback.IGetReplenishmentTypeCallback iGetReplenishmentTypeCallback;

        public GetReportsActionGetDropdownData(Context context, MarketCatFoundCallback.IGetReplenishmentTypeCallback iGetReplenishmentTypeCallback) {
            super(context);
            this.context = context;
            this.iGetReplenishmentTypeCallback = iGetReplenishmentTypeCallback;
        }

        /**
         * Parses with GsonUtil.getPerson rather than MyGsonUtils.parseJSON, which the other
         * handlers use.
         */
        @Override
        public void onResponseSuccess(String content) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue response = GsonUtil.getPerson(content, ReturnValue.class);
            if (response != null) {
                // The data table must be present: size() is called on it without a null check.
                List<Map<String, Object>> namelist = response.getDataTableFieldValue("data");
                List<Object> list = new ArrayList<>();
                list.clear();
                // Builds one display string per row, keeping row order, so index i in the name
                // list matches row i in namelist. A row with no name becomes "". Example: rows
                // [{name:"A"}, {name:null}] give ["A", ""].
                for (int i = 0; i < namelist.size(); i++) {
                    list.add(namelist.get(i).get("name") != null ? namelist.get(i).get("name").toString() : "");
                }
                if (iGetReplenishmentTypeCallback != null) {
                    iGetReplenishmentTypeCallback.sucessReplenishmentType(list, namelist);
                }
            }
        }

        /**
         * Failure shows the Message or server_error and does not notify the caller.
         */
        @Override
        public void onResponseFailed(String content) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue response = GsonUtil.getPerson(content, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(context, response.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
        }
    }

    //根据料品id获取zds值，失败时回调"0"
    public void getSalRequireActionGetProdZDS(Context context, String prodid, final MarketCatFoundCallback.IGetGetProdZDSCallback iGetGetProdZDSCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Looks up the zds value for product prodid. Whatever happens, a callback-holding caller
        // receives a string: the server's value on a parsed success, otherwise "0".
        Paramats paramats = new Paramats("SalRequireAction.GetProdZDS", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodid", prodid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    // Even a successful reply shows its Message as a toast before the value is
                    // passed on.
                    ToastUtil.showToast(context, response.Message);
                    if (iGetGetProdZDSCallback != null) {
                        iGetGetProdZDSCallback.sucessGetProdZDS(response.getDataFieldValue("zds"));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetGetProdZDSCallback != null) {
                        iGetGetProdZDSCallback.sucessGetProdZDS("0");
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // Failure always falls back to "0" after the toast, so the caller sees the same
                // value as in the unparseable-success case.
                if (iGetGetProdZDSCallback != null) {
                    iGetGetProdZDSCallback.sucessGetProdZDS("0");
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //PDA新增补货申请或采购申请
    public void getSalRequireActionSaveProdRequire(Context context, String prodid,
                                                   String whid, String customerid, String vendorid, String defaultvendorid,
                                                   String remark, String qty, String price, String departmentid,
                                                   String processtype, String isadd, final MarketCatFoundCallback.ISaveProdRequireCallback iSaveProdRequireCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Saves a replenishment or purchase request for prodid, with warehouse, customer, vendor,
        // default vendor, remark, quantity, price, department and processtype. All values are
        // passed through as strings.
        Paramats paramats = new Paramats("SalRequireAction.SaveProdRequire", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("prodid", prodid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("customerid", customerid);
        paramats.setParameter("vendorid", vendorid);
        paramats.setParameter("defaultvendorid", defaultvendorid);
        paramats.setParameter("remark", remark);
        paramats.setParameter("qty", qty);
        paramats.setParameter("price", price);
        paramats.setParameter("departmentid", departmentid);
        paramats.setParameter("processtype", processtype);
        //0  新增， 1 修改
        paramats.setParameter("isadd", isadd);
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                    if (iSaveProdRequireCallback != null) {
                        // The caller receives the raw State code, both here and on failure, and
                        // decides what to do from that number. An unparseable body is reported as
                        // 0.
                        iSaveProdRequireCallback.sucessSaveProdRequire(response.State);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iSaveProdRequireCallback != null) {
                        iSaveProdRequireCallback.sucessSaveProdRequire(0);
                    }
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    // On failure, State 2 skips the toast, but the code 2 is still passed to the
                    // caller. Example: a failure with State 2 shows nothing and calls
                    // sucessSaveProdRequire(2); a failure with State 1 shows the Message and
                    // passes 1.
                    if (response.State != 2){
                        ToastUtil.showToast(context, response.Message);
                    }
                    if (iSaveProdRequireCallback != null) {
                        iSaveProdRequireCallback.sucessSaveProdRequire(response.State);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iSaveProdRequireCallback != null) {
                        iSaveProdRequireCallback.sucessSaveProdRequire(0);
                    }
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Searches suppliers by name, then reports the purmanname of the row whose customerid matches
     * supplierId. Unlike the other methods, it neither shows nor dismisses the loading dialog.
     */
    public void getSupplierToPurmanname(Context context, final String supplierName, final String supplierId, final MarketCatFoundCallback.IGetSupplerPurchaserCallback iGetSupplerPurchaserCallback) {
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", ((BaseActivity) context).mUser.rentid);
        // The user token is sent as a request parameter for this lookup.
        paramats.setParameter("usertoken", ((BaseActivity) context).mUser.userToken);
        paramats.setParameter("keyword", supplierName);
        paramats.setParameter("data_source", "supplier");
        // The app-wide from_module value is added only when it is set and not empty, so the search
        // is narrowed to a module only when some screen has stored one.
        if (AppContext.getInstance().get("from_module")!=null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            paramats.setParameter("from_module", AppContext.getInstance().get("from_module").toString());
        }
        // A single page of up to 999 rows is requested. A matching supplier beyond the first 999
        // results is not found.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;

        new ApiCaller2(new GetAllSearchHistory(context,supplierId,iGetSupplerPurchaserCallback)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Scans the supplier search results for the row whose customerid equals the requested
     * supplierId.
     */
    private class GetAllSearchHistory extends DefaultHttpCallback {

        String supplierId;
        MarketCatFoundCallback.IGetSupplerPurchaserCallback iGetSupplerPurchaserCallback;

        public GetAllSearchHistory(Context context,String supplierId,MarketCatFoundCallback.IGetSupplerPurchaserCallback iGetSupplerPurchaserCallback) {
            super(context);
            this.supplierId=supplierId;
            this.iGetSupplerPurchaserCallback=iGetSupplerPurchaserCallback;
        }

        /**
         * Any exception while reading the reply is caught and ignored. A row without customerid or
         * purmanname therefore ends the scan with no callback. The callback is not null-checked,
         * so a null callback ends the scan the same way.
         */
        @Override
        public void onResponseSuccess(String content) {
            try {
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                // Each row is a map keyed by the server's column names.
                List<Map<String, Object>> listdata = (List<Map<String, Object>>) response.getDataTableFieldValue("data");
                if (listdata != null) {
                    for (int i = 0; i < listdata.size(); i++) {
                        Map<String, Object> map = listdata.get(i);
                        String customerid = "" + map.get("customerid").toString();
                        // Rows are matched by id rather than by the typed name. Each matching row
                        // calls getSupplerPurchaser, so duplicate ids give one call per duplicate.
                        if (StringUtil.isSame(supplierId, customerid)) {
                            iGetSupplerPurchaserCallback.getSupplerPurchaser("" + map.get("purmanname").toString());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Failure is ignored here: no toast and no callback.
         */
        @Override
        public void onResponseFailed(String content) {

        }
    }

    /**
     * Fetches the default request information for customerid and passes five data fields to the
     * caller.
     */
    public void getGetDefInfo(Context context, String customerid, final MarketCatFoundCallback.IGetDefInfoCallback iGetDefInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("SalRequireAction.GetDefInfo", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("customerid", customerid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);
                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                    if (iGetDefInfoCallback != null) {
                        // The values are passed in this fixed order: customerid, customername,
                        // depid, replenishmentid, replenishmentname. Changing the order on either
                        // side would mix the fields up.
                        iGetDefInfoCallback.getSupplerPurchaser(response.getDataFieldValue("customerid"),
                                response.getDataFieldValue("customername"),
                                response.getDataFieldValue("depid"),
                                response.getDataFieldValue("replenishmentid"),
                                response.getDataFieldValue("replenishmentname"));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String content) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue response = MyGsonUtils.parseJSON(content, ReturnValue.class);

                if (response != null) {
                    ToastUtil.showToast(context, response.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

}
