/*
 * Calls a set of ERP server actions for the account-statement dialog screens, one public method
 * per action. Each method shows the hosting activity's loading dialog and builds a Paramats
 * request from a server action name, the logged-in user's rentid and the method's arguments. It
 * then hands the request, with an inline listener, to ApiCaller2 for the ERP URL from Constant.
 * The listener dismisses the loading dialog first on both outcomes, parses the reply into
 * ReturnValue, and turns it into a toast, a call on the matching AccountStatementDialogCallback
 * interface, or both. The class keeps no state, so the methods may be called in any order, but
 * each one casts its Context to BaseActivity and needs an activity of that type.
 */
package com.synetec.handscannerupdate.account_statement.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.account_statement.bean.AccountStatementDialogBean;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields. Every call builds its own Paramats, listener and ApiCaller2, so no request data
 * is shared between calls. Results never come back as return values, only through the callback
 * passed in.
 */
public class AccountStatementDialogModel {
    /**
     * 接口数据回调
     *
     * @param context
     * @param iGetCustomerActionGetIMAccountCallback
     */
    public void getCustomerActionGetIMAccountInfo(final Context context, String imAccount, final AccountStatementDialogCallback.IGetCustomerActionGetIMAccountCallback
            iGetCustomerActionGetIMAccountCallback) {
        // The cast throws ClassCastException if the caller passes a context that is not a
        // BaseActivity, such as an application context. The listener repeats the same cast to
        // dismiss the dialog, so the activity must also be the one that showed it.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        // The first Paramats argument names the server action and the second is the tenant id of
        // the activity's logged-in user. imAccount is handed to setParameter with no emptiness
        // check in this method.
        final Paramats mParamats = new Paramats("CustomerAction.GetIMAccountInfo", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("imAccount", imAccount);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                // Only a non-null ReturnValue is treated as success. A null parse takes the
                // server_error branch below.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // The rows are passed on raw, as column-name to value maps from the table
                    // named dt, with no bean mapping. This differs from the bean lists the other
                    // query methods produce.
                    List<Map<String, Object>> mPersons = returnValue.getDataTableFieldValue("dt");
                    if (iGetCustomerActionGetIMAccountCallback != null) {
                        iGetCustomerActionGetIMAccountCallback.getCustomerActionGetIMSucess(mPersons);
                    }
                } else {// 数据解析失败
                    // After the generic server_error toast, failue is still called so the caller
                    // can reset its own views after a reply it could not read.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetCustomerActionGetIMAccountCallback != null)
                        iGetCustomerActionGetIMAccountCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                // Failure bodies are parsed as well. When the parse succeeds the toast shows the
                // server's own Message; otherwise it shows the generic server_error text. Either
                // way failue follows.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetCustomerActionGetIMAccountCallback != null)
                    iGetCustomerActionGetIMAccountCallback.failue();
            }
        });
        // Every method in this class passes false as the fourth argument. The method itself
        // returns nothing, and outcomes reach the caller only through the listener above.
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * getCustomerMessage
     *
     * @param context
     * @param iGetAccountStatementCallback
     */
    public void getCustomerActionGetCustomerMessage(final Context context, String customerid, final AccountStatementDialogCallback.IGetAccountStatementCallback
            iGetAccountStatementCallback) {
        // Fetches the stored messages for one customer id. Each row is mapped onto
        // AccountStatementDialogBean.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("CustomerAction.GetCustomerMessage", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("customerid", customerid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // getPersons maps each row of the table named dt onto the bean type given, and
                    // the resulting list goes straight to the callback.
                    List<AccountStatementDialogBean> accountStatementDialogBeens = returnValue.getPersons("dt", AccountStatementDialogBean.class);
                    if (iGetAccountStatementCallback != null)
                        iGetAccountStatementCallback.getAccountStatementSucess(accountStatementDialogBeens);

                } else {// 数据解析失败
                    // On this success-path parse failure only the toast is shown and failue is not
                    // called. On the failed-response path below, failue is called.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // This failed-response path calls failue after the toast, unlike the null parse
                // above.
                if (iGetAccountStatementCallback != null)
                    iGetAccountStatementCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * addCustomer
     *
     * @param context
     * @param iAccountStatementAddCallback
     */
    public void getCustomerActionAddCustomerMessage(final Context context, String customerid, String message, final AccountStatementDialogCallback.IAccountStatementAddCallback
            iAccountStatementAddCallback) {
        // Posts a message text for a customer. The two strings go out under the keys customerid
        // and message.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("CustomerAction.AddCustomerMessage", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("customerid", customerid);
        mParamats.setParameter("message", message);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // On success the toast shows the server's Message before the callback, so the
                    // wording the user sees comes from the server.
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iAccountStatementAddCallback != null) {
                        iAccountStatementAddCallback.sucessAccountStatement();
                    }
                } else {
                    // A null parse here shows only the generic toast, with no callback.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                // This failed path shows a toast and nothing more: IAccountStatementAddCallback
                // has no failure call here, so the caller gets no signal beyond the toast.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * delete
     *
     * @param context
     * @param iAccountStatementAddCallback
     */
    public void getCustomerActionDeleteCustomerMessage(final Context context, String id, final AccountStatementDialogCallback.IAccountStatementAddCallback
            iAccountStatementAddCallback) {
        // Deletes one message by its id. Success reuses the add callback, sucessAccountStatement,
        // so one callback can serve both the add and delete flows.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("CustomerAction.DeleteCustomerMessage", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("id", id);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                // Unlike the add call, success shows no toast and goes straight to the callback.
                if (returnValue != null) {
                    if (iAccountStatementAddCallback != null) {
                        iAccountStatementAddCallback.sucessAccountStatement();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                // As with the add call, failure only produces a toast and no callback.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * send to
     *
     * @param context
     * @param iSendBillMessageCallback
     */
    public void getDebitBillActionSendBillMessage(final Context context, String source, String orderid, String ordertype, String fAccount, String toAccount,
                                                  final AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback) {
        // Sends a bill notice from fAccount to toAccount for one order. source is set only when
        // StringUtil.isEmpty reports it non-empty, so an empty source leaves that key out of the
        // request rather than sending a blank value.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("DebitBillAction.SendBillMessage", lastBaseActivity.mUser.rentid);
        if (!StringUtil.isEmpty(source))
            mParamats.setParameter("source", source);
        mParamats.setParameter("orderid", orderid);
        mParamats.setParameter("ordertype", ordertype);
        mParamats.setParameter("fAccount", fAccount);
        mParamats.setParameter("toAccount", toAccount);
        // isTest is worked out from this local hosting string alone, not from Constant.getErpUrl.
        // It is "1" when the string contains the second host text and "0" otherwise.
        String appserverhosting = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        String isTest = StringUtil.isContain(appserverhosting, "203.0.113.20:10004") ? "1" : "0";
        mParamats.setParameter("isTest", isTest);
        // vendorxpartsid comes from the global AppContext user bean, while the tenant id above
        // comes from the activity's mUser. Both must be set before this call.
        mParamats.setParameter("vendorxpartsid", AppContext.getInstance().getUserBean().xpartscompanyid);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // The success toast is a fixed literal rather than the server's Message. The
                    // callback follows it.
                    ToastUtil.showToast(context, "发送成功");
                    if (iSendBillMessageCallback != null) {
                        iSendBillMessageCallback.sendBillMessageSucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                // On failure there is only a toast: ISendBillMessageCallback gets no failure call
                // from this method.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * send  to 商品
     *
     * @param context
     * @param iSendBillMessageCallback
     */
    public void getDebitBillActionSendProductMessage(final Context context, String prodid, String qty, String price, String billtype, String billcode, String billid, String dates,
                                                     String tlamt, String fAccount, String toAccount,
                                                     final AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback) {
        // Sends a product notice from fAccount to toAccount. All ten string arguments go to
        // setParameter as given, so quantity, price and the total tlamt must already be formatted
        // as the server expects.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("DebitBillAction.SendProductMessage", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("prodid", prodid);
        mParamats.setParameter("qty", qty);
        mParamats.setParameter("price", price);
        mParamats.setParameter("billtype", billtype);
        mParamats.setParameter("billcode", billcode);
        mParamats.setParameter("billid", billid);
        mParamats.setParameter("fAccount", fAccount);
        mParamats.setParameter("toAccount", toAccount);
        // isExternal is fixed at "0" for every product message sent through this method.
        mParamats.setParameter("isExternal", "0");
        mParamats.setParameter("dates", dates);
        mParamats.setParameter("tlamt", tlamt);
        // As in the bill notice, the vendor company id comes from the AppContext user bean.
        mParamats.setParameter("vendorxpartsid", AppContext.getInstance().getUserBean().xpartscompanyid);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // Success uses the same fixed toast and the same sendBillMessageSucess
                    // callback as the bill notice, so a caller cannot tell the two apart from the
                    // callback alone.
                    ToastUtil.showToast(context, "发送成功");
                    if (iSendBillMessageCallback != null) {
                        iSendBillMessageCallback.sendBillMessageSucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * getDebit
     *
     * @param context
     * @param iGetDebitBillsAndGetReceiveablesCallback
     */
    public void getDebitBillActionGetDebitBills(final Context context, int index, String customerId, final AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback
            iGetDebitBillsAndGetReceiveablesCallback) {
        // Loads one page of debit bills for a customer. customerId is sent unconditionally.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("DebitBillAction.GetDebitBills", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("customerId", customerId);
        // The page size is fixed at 10 and only PageIndex comes from the caller. A list that loads
        // more data passes a new index and gets another block of up to ten rows.
        Pager pager = new Pager();
        pager.PageIndex = index;
        pager.PageSize = 10;
        mParamats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // Rows from table dt become DocnoMoreTypeProdBean objects. They go through
                    // getCustomerActionGetIMSucess, the shared success method of
                    // IGetDebitBillsAndGetReceiveablesCallback, which four methods here use.
                    List<DocnoMoreTypeProdBean> comprehensiveOrderBeens = returnValue.getPersons("dt", DocnoMoreTypeProdBean.class);
                    if (iGetDebitBillsAndGetReceiveablesCallback != null) {
                        iGetDebitBillsAndGetReceiveablesCallback.getCustomerActionGetIMSucess(comprehensiveOrderBeens);
                    }
                } else {
                    // A null parse shows the generic toast and also calls failue, so a paging
                    // caller can stop its loading state.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetDebitBillsAndGetReceiveablesCallback != null)
                        iGetDebitBillsAndGetReceiveablesCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetDebitBillsAndGetReceiveablesCallback != null)
                    iGetDebitBillsAndGetReceiveablesCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * getDebit
     *
     * @param context
     * @param iGetDebitBillsAndGetReceiveablesCallback
     */
    public void getDebitBillActionGetReceiveables(final Context context, int index, String customerId, String customerName, String mid, String source, String beginDate, String
            endDate, final AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback iGetDebitBillsAndGetReceiveablesCallback) {
        // Loads receivables for a customer. customerId and customerName are always sent, while
        // mid, source, beginDate and endDate are each added only when non-empty.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();
        final Paramats mParamats = new Paramats("DebitBillAction.GetReceiveables", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("customerId", customerId);
        mParamats.setParameter("customerName", customerName);
        if (!StringUtil.isEmpty(mid))
            mParamats.setParameter("mid", mid);
        if (!StringUtil.isEmpty(source))
            mParamats.setParameter("source", source);
        // For example, with beginDate "" and endDate set, only endDate goes out, so the request
        // has an upper date bound but no lower one.
        if (!StringUtil.isEmpty(beginDate))
            mParamats.setParameter("beginDate", beginDate);
        if (!StringUtil.isEmpty(endDate))
            mParamats.setParameter("endDate", endDate);
        // Same fixed page size of 10 as the debit-bill list, with the caller's index as PageIndex.
        Pager pager = new Pager();
        pager.PageIndex = index;
        pager.PageSize = 10;
        mParamats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // The reply is nested three levels deep: the data object holds Tables, a JSON
                    // string; Tables is parsed into a second bean whose body field is a JSON array
                    // string; body is parsed into the list.
                    DocnoMoreTypeProdBean docnoMoreTypeProdBean = returnValue.getPerson("data", DocnoMoreTypeProdBean.class);
                    // An empty Tables string ends in failue without a toast. An empty result set
                    // therefore reaches the caller the same way as an unreadable one.
                    if (!StringUtil.isEmpty(docnoMoreTypeProdBean.Tables)) {
                        // fastjson parses the inner string here, while the outer reply was parsed
                        // by MyGsonUtils.
                        DocnoMoreTypeProdBean docnoMoreTypeProdBean1 = JSON.parseObject(docnoMoreTypeProdBean.Tables, DocnoMoreTypeProdBean.class);
                        if (!StringUtil.isEmpty(docnoMoreTypeProdBean1.body)) {
                            // Each element of the body array becomes one DocnoMoreTypeProdBean, in
                            // array order.
                            List<DocnoMoreTypeProdBean> comprehensiveOrderBeens = JSON.parseArray(docnoMoreTypeProdBean1.body, DocnoMoreTypeProdBean.class);
                            if (iGetDebitBillsAndGetReceiveablesCallback != null) {
                                iGetDebitBillsAndGetReceiveablesCallback.getCustomerActionGetIMSucess(comprehensiveOrderBeens);
                            }
                        } else {
                            // An empty body also means failue with no toast, matching the
                            // empty-Tables case.
                            if (iGetDebitBillsAndGetReceiveablesCallback != null)
                                iGetDebitBillsAndGetReceiveablesCallback.failue();
                        }

                    } else {
                        if (iGetDebitBillsAndGetReceiveablesCallback != null)
                            iGetDebitBillsAndGetReceiveablesCallback.failue();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetDebitBillsAndGetReceiveablesCallback != null)
                        iGetDebitBillsAndGetReceiveablesCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetDebitBillsAndGetReceiveablesCallback != null)
                    iGetDebitBillsAndGetReceiveablesCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);
    }

    /**
     * getDetail
     *
     * @param context
     * @param iGetDebitBillsAndGetReceiveablesCallback
     */
    public void getDebitBillActionGetDebitBillDetailsEx(final Context context, int index, String mid, String source, final AccountStatementDialogCallback
            .IGetDebitBillsAndGetReceiveablesCallback iGetDebitBillsAndGetReceiveablesCallback) {
        // Loads one page of detail rows for the statement named by mid and source. mid and source
        // are set even when empty, unlike in the receivables call.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("DebitBillAction.GetDebitBillDetailsEx", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("mid", mid);
        mParamats.setParameter("source", source);
        // Ten rows per page, with the page chosen by index.
        Pager pager = new Pager();
        pager.PageIndex = index;
        pager.PageSize = 10;
        mParamats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // Detail rows arrive in table dt and are mapped like the debit-bill list, then
                    // go to the same shared success method.
                    List<DocnoMoreTypeProdBean> comprehensiveOrderBeens = returnValue.getPersons("dt", DocnoMoreTypeProdBean.class);
                    if (iGetDebitBillsAndGetReceiveablesCallback != null) {
                        iGetDebitBillsAndGetReceiveablesCallback.getCustomerActionGetIMSucess(comprehensiveOrderBeens);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetDebitBillsAndGetReceiveablesCallback != null)
                        iGetDebitBillsAndGetReceiveablesCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetDebitBillsAndGetReceiveablesCallback != null)
                    iGetDebitBillsAndGetReceiveablesCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * 单据详情接口
     *
     * @param context
     * @param iGetDebitBillsAndGetReceiveablesCallback
     */
    public void getBillActionGetBillDetail(final Context context, String billtype, String billid, String keyword, final AccountStatementDialogCallback
            .IGetDebitBillsAndGetReceiveablesCallback iGetDebitBillsAndGetReceiveablesCallback) {
        // Loads the lines of one bill, chosen by billtype and billid and narrowed by keyword.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("BillAction.GetBillDetail", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("billtype", billtype);
        mParamats.setParameter("billid", billid);
        mParamats.setParameter("keyword", keyword);
        // Requests one fixed page: page 1 with up to 1000 rows. There is no index argument, so
        // callers cannot ask for later pages.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        mParamats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // Bill lines reuse DocnoMoreTypeProdBean and the shared success method, like
                    // the statement queries.
                    List<DocnoMoreTypeProdBean> comprehensiveOrderBeens = returnValue.getPersons("dt", DocnoMoreTypeProdBean.class);
                    if (iGetDebitBillsAndGetReceiveablesCallback != null) {
                        iGetDebitBillsAndGetReceiveablesCallback.getCustomerActionGetIMSucess(comprehensiveOrderBeens);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetDebitBillsAndGetReceiveablesCallback != null)
                        iGetDebitBillsAndGetReceiveablesCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetDebitBillsAndGetReceiveablesCallback != null)
                    iGetDebitBillsAndGetReceiveablesCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * 修改应付金额
     *
     * @param context
     * @param iGetUpdateDebitBillNeedPaidAmtCallback
     */
    public void getDebitBillActionUpdateDebitBillNeedPaidAmt(final Context context, String mid, String needPaidAmt, String decAmt, String decSubjectId, String decSubjectName,
                                                             String source, String cusId, String cusName, String docno, String oldNeedPaidAmt, String oldDecAmt, final AccountStatementDialogCallback
                                                                     .IGetUpdateDebitBillNeedPaidAmtCallback iGetUpdateDebitBillNeedPaidAmtCallback) {
        // Changes the amount due on a statement. The new needPaidAmt and decAmt go out with
        // oldNeedPaidAmt and oldDecAmt, so the caller passes the values shown before the edit as
        // well as the new ones, all as strings.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("DebitBillAction.UpdateDebitBillNeedPaidAmt", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("mid", mid);
        mParamats.setParameter("needPaidAmt", needPaidAmt);
        mParamats.setParameter("decAmt", decAmt);
        // The deduction subject is sent both as an id and as a display name.
        mParamats.setParameter("decSubjectId", decSubjectId);
        mParamats.setParameter("decSubjectName", decSubjectName);
        mParamats.setParameter("source", source);
        // Customer id and name are sent here under cusId and cusName. The detail add and delete
        // calls below send the id under customerId.
        mParamats.setParameter("cusId", cusId);
        mParamats.setParameter("cusName", cusName);
        mParamats.setParameter("docno", docno);
        mParamats.setParameter("oldNeedPaidAmt", oldNeedPaidAmt);
        mParamats.setParameter("oldDecAmt", oldDecAmt);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // Success carries no data. getUpdateDebitBillNeedPaidAmt only signals that the
                    // server accepted the update, and the same callback method also reports detail
                    // adds and deletes.
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null) {
                        iGetUpdateDebitBillNeedPaidAmtCallback.getUpdateDebitBillNeedPaidAmt();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    // A null parse calls failue as well as showing the toast, so the edit screen
                    // can leave its pending state.
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                        iGetUpdateDebitBillNeedPaidAmtCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                    iGetUpdateDebitBillNeedPaidAmtCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * 提交选中的对账单明细
     *
     * @param context
     * @param iGetUpdateDebitBillNeedPaidAmtCallback
     */
    public void getDebitBillActionAddDebitBillDetail(final Context context, String mid, String source, String cusId, String docno, List<DocnoMoreTypeProdBean> mList,
                                                     final AccountStatementDialogCallback
                                                             .IGetUpdateDebitBillNeedPaidAmtCallback iGetUpdateDebitBillNeedPaidAmtCallback) {
        // Submits the chosen statement lines for the statement mid. Only items whose isSelect flag
        // is true are sent.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("DebitBillAction.AddDebitBillDetail", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("mid", mid);
        mParamats.setParameter("source", source);
        // The id passed as cusId goes out under the key customerId.
        mParamats.setParameter("customerId", cusId);
        mParamats.setParameter("docno", docno);
        List<Map<String, String>> mListFlow = new ArrayList<>();
        // Each selected item becomes a map of accid (from the item's id), acctype and refchainid.
        // For example, three items with the first and third selected give a two-element array in
        // list order. With none selected the array is empty and the request is still sent.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                Map<String, String> map = new HashMap<>();
                map.put("accid", mList.get(i).id);
                map.put("acctype", mList.get(i).acctype);
                map.put("refchainid", mList.get(i).refchainid);
                mListFlow.add(map);
            }
        }
        // The selection travels as one JSON string under the key context, not as separate
        // parameters.
        mParamats.setParameter("context", JSON.toJSONString(mListFlow));
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null) {
                        // Success reuses getUpdateDebitBillNeedPaidAmt, so one callback
                        // implementation can refresh the statement after an amount edit, an add or
                        // a delete.
                        iGetUpdateDebitBillNeedPaidAmtCallback.getUpdateDebitBillNeedPaidAmt();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                        iGetUpdateDebitBillNeedPaidAmtCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                    iGetUpdateDebitBillNeedPaidAmtCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * 删除对账单明细
     *
     * @param context
     * @param iGetUpdateDebitBillNeedPaidAmtCallback
     */
    public void getDebitBillActionDeleteDebitBillDetail(final Context context, String mid, String source, String cusId, String cusName, String docno, String billno, String detailId,
                                                        final AccountStatementDialogCallback
                                                                .IGetUpdateDebitBillNeedPaidAmtCallback iGetUpdateDebitBillNeedPaidAmtCallback) {
        // Removes one detail line, identified by detailId and billno, together with the
        // statement's mid, source, customer id and name, and docno.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("DebitBillAction.DeleteDebitBillDetail", lastBaseActivity.mUser.rentid);
        mParamats.setParameter("mid", mid);
        mParamats.setParameter("source", source);
        // As in the add call, cusId is sent under customerId, while cusName keeps its own key.
        mParamats.setParameter("customerId", cusId);
        mParamats.setParameter("cusName", cusName);
        mParamats.setParameter("docno", docno);
        mParamats.setParameter("billno", billno);
        mParamats.setParameter("detailId", detailId);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null) {
                        // Success carries no data, only the shared update callback.
                        iGetUpdateDebitBillNeedPaidAmtCallback.getUpdateDebitBillNeedPaidAmt();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                        iGetUpdateDebitBillNeedPaidAmtCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUpdateDebitBillNeedPaidAmtCallback != null)
                    iGetUpdateDebitBillNeedPaidAmtCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }

    /**
     * 检查修改对账单信息的权限
     *
     * @param context
     * @param iProductsActionGetUserRightsCallback
     */
    public void getProductsActionGetUserRights(final Context context, final AccountStatementDialogCallback.IProductsActionGetUserRightsCallback
            iProductsActionGetUserRightsCallback) {
        // Checks whether the current user may edit statements from IM messages. The request
        // carries only the action name and tenant id.
        BaseActivity lastBaseActivity = (BaseActivity) context;
        lastBaseActivity.showLoadDialog();

        final Paramats mParamats = new Paramats("ProductsAction.GetUserRights", lastBaseActivity.mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {// 在http请求成功时处理返回后的逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    // The right is read from the single data field imMessageEditDn, and only a
                    // value StringUtil.isSame treats as equal to "1" passes. For example, "0" or
                    // "true" ends in the refusal branch.
                    String sucess = returnValue.getDataFieldValue("imMessageEditDn");
                    if (StringUtil.isSame(sucess, "1")) {
                        if (iProductsActionGetUserRightsCallback != null) {
                            iProductsActionGetUserRightsCallback.sucess();
                        }
                    } else {
                        // The no-permission toast comes from this method, before failue, so the
                        // caller does not need to show one of its own.
                        ToastUtil.showToast(context, "没有【允许IM消息中修改对账单信息】的权限！");
                        if (iProductsActionGetUserRightsCallback != null)
                            iProductsActionGetUserRightsCallback.failue();
                    }

                } else {
                    // An unparsed success reply is treated like a refusal for the callback, with
                    // failue after the generic toast.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iProductsActionGetUserRightsCallback != null)
                        iProductsActionGetUserRightsCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String result) {// 在http请求失败时处理的异常等逻辑
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);// 调用json解析类,封装ReturnValue等类.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // Network or server failure also ends in failue, so every path except a "1" result
                // gives the caller failue.
                if (iProductsActionGetUserRightsCallback != null)
                    iProductsActionGetUserRightsCallback.failue();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), mParamats, context, false);

    }
}
