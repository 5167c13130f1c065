/*
 * Wraps four remote calls behind callback interfaces: reading, setting and deleting the
 * group-message recipients for a given type, and loading one customer's details. Each method casts
 * the passed Context to BaseActivity and shows its loading dialog. It then builds a Paramats from
 * an action name, the current user's rentid and named parameters, and hands it to a new
 * ApiCaller2. That caller's listener dismisses the dialog when a reply arrives, reads the reply
 * with GsonUtil.getPerson and routes the result to the callback. No state is kept between calls,
 * so each method can be called on its own.
 */
package com.synetec.handscannerupdate.basis.expense.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.expense.bean.MessageMoreSetBean;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;

import java.util.List;

/**
 * Every method builds its own request and listener, so one instance can serve several screens or
 * overlapping calls.
 */
public class MessageMoreSetModel {

    /**
     * 手机端获取群消息接收人
     */
    public void getGroupChatRobotActionGetGroupRecipient(final Context context, String type, final IExpenseListInfoAllCallback.IMessageMoreSetCallback iMessageMoreSetCallback) {
        // The Context must be a BaseActivity; any other Context throws ClassCastException here,
        // before the dialog is shown or the request is built.
        BaseActivity baseActivity = (BaseActivity) context;
        // Both onResponseSuccess and onResponseFailed dismiss this dialog first; onRequestPrepared
        // does not touch it.
        baseActivity.showLoadDialog();
        // The first argument names the server action and the second scopes it to the signed-in
        // user's rentid; type selects which recipient group is read.
        Paramats paramats = new Paramats("GroupChatRobotAction.GetGroupRecipient", baseActivity.mUser.rentid);
        paramats.setParameter("type", type);

        // The listener methods reach the activity through the captured context rather than the
        // local baseActivity variable.
        ApiCaller2 apicaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                // A null result means the reply could not be read as a ReturnValue, and the caller
                // is told of failure rather than given an empty list.
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    // The dt entry holds the recipients; whatever getPersons returns is passed on
                    // unchanged.
                    List<MessageMoreSetBean> messageMoreSetBeans = rv.getPersons("dt", MessageMoreSetBean.class);
                    // The callback is optional; with null the request still runs and only the
                    // dialog is dismissed.
                    if (iMessageMoreSetCallback != null)
                        iMessageMoreSetCallback.messageMoreSetCallback(messageMoreSetBeans);
                } else {
                    if (iMessageMoreSetCallback != null)
                        iMessageMoreSetCallback.failue();
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                // On failure the server's Message is shown if the body parses, otherwise the
                // localized server_error text; failue() is then called in both cases.
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(context, rv.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                if (iMessageMoreSetCallback != null)
                    iMessageMoreSetCallback.failue();
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        // The three group-recipient methods post to this fixed server address, while the customer
        // lookup below takes its base address from Constant.getErpUrl(context) at call time.
        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 手机端设置群消息接收人
     * @param userIds 接收人Id
     */
    public void getGroupChatRobotActionSetGroupRecipient(final Context context, String type, String userIds, final IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        // Same flow as the read call; userIds is sent as given, so any formatting of several ids
        // is the caller's job.
        Paramats paramats = new Paramats("GroupChatRobotAction.SetGroupRecipient", baseActivity.mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("userIds", userIds);

        ApiCaller2 apicaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                // Any reply that parses to a non-null ReturnValue counts as success; its content
                // is not inspected before sucess() is called.
                if (rv != null) {
                    if (iExpenseListAddSucess != null)
                        iExpenseListAddSucess.sucess();
                } else {
                    if (iExpenseListAddSucess != null)
                        iExpenseListAddSucess.failue();
                }
            }

            // Handles failure the same way as the read call: a toast first, then failue() if a
            // callback was given.
            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(context, rv.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                if (iExpenseListAddSucess != null)
                    iExpenseListAddSucess.failue();
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 手机端删除群消息接收人
     * @param deluserid 要删除的Id
     */
    public void getGroupChatRobotActionDeleteGroupRecipient(final Context context, String type, String deluserid, final IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        // Sends deluserid for the given type under the DeleteGroupRecipient action; replies are
        // handled exactly as in the set call.
        Paramats paramats = new Paramats("GroupChatRobotAction.DeleteGroupRecipient", baseActivity.mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("deluserid", deluserid);

        ApiCaller2 apicaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    if (iExpenseListAddSucess != null)
                        iExpenseListAddSucess.sucess();
                } else {
                    if (iExpenseListAddSucess != null)
                        iExpenseListAddSucess.failue();
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(context, rv.Message);
                } else {
                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                }
                if (iExpenseListAddSucess != null)
                    iExpenseListAddSucess.failue();
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * (客户、供应商）查看客户资料
     */
    public void customerAction_GetCustomerInfoById(final Context context, final String cusId, final IExpenseListInfoAllCallback.IMessageMoreGetCusDetail iMessageMoreGetCusDetail) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        // Looks up a single customer by cusId; the result is reshaped into a CustomerInfoBean
        // before the callback sees it.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoById", baseActivity.mUser.rentid);
        paramats.setParameter("id", cusId);

        ApiCaller2 apicaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (rv != null) {
                    // Rows come from the table entry, not from dt as in the recipient calls, and
                    // are read as SupplyDetailModel.
                    List<SupplyDetailModel> models = rv.getPersons("table", SupplyDetailModel.class);
                    // With no rows a toast is shown and the method returns without calling back,
                    // so the caller gets neither data nor a failure signal.
                    if (models == null || models.size() == 0){
                        ToastUtil.showmToast(context, "未获取到任何的客户信息！");
                        return;
                    }
                    CustomerInfoBean infoBean = new CustomerInfoBean();
                    // customerId is parsed from the cusId that was sent, not read from the row's
                    // int id field.
                    infoBean.customerId =  MyIntegerUtils.parseInt(cusId);
                    // Only the first row is used and any further rows are ignored; fields of
                    // SupplyDetailModel not copied here are dropped.
                    infoBean.customertype = models.get(0).customertype;
                    infoBean.name = models.get(0).name;
                    infoBean.mobie = models.get(0).mobie;
                    infoBean.imgurl = models.get(0).imgurl;
                    infoBean.proname = models.get(0).proname;
                    infoBean.cityname = models.get(0).cityname;
                    infoBean.disname = models.get(0).disname;
                    infoBean.address = models.get(0).address;
                    infoBean.duty = models.get(0).duty;
                    infoBean.coordinate_x = models.get(0).coordinate_x;
                    infoBean.coordinate_y = models.get(0).coordinate_y;

                    if (iMessageMoreGetCusDetail != null)
                        iMessageMoreGetCusDetail.getCusDetail(infoBean);
                } else {
                    // An unreadable reply only shows server_error; this method has no failure
                    // callback, so the caller is not notified.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String response) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                // Unlike the recipient calls, a parsed reply whose Message is empty also falls
                // back to the server_error text.
                if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                    ToastUtil.showToast(context, rv.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });

        apicaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }
}
