/*
 * Wraps a set of expense-document server actions (detail fetch, restore, delete, review, header,
 * auditor list, add, edit, detail-row delete, node examination, flow check), plus a transaction
 * close call and an enquiry role lookup. Each public method builds a request, sends it through
 * ApiCaller2 and reports back through one of the IExpenseListInfoAllCallback sub-interfaces. Each
 * public method shows the activity's load dialog before sending. The matching handler closes the
 * dialog, parses the JSON reply into a ReturnValue with GsonUtil, usually toasts the server
 * Message or the server_error string, then calls sucess, failue or a data callback. No state is
 * kept between calls; each handler holds its own context and callback. The context passed in must
 * be a BaseActivity, because it is cast to reach the dialog, the logged-in user and string
 * resources.
 */
package com.synetec.handscannerupdate.basis.expense.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 费用单据的model
 *
 */

public class ExpenseListInfoModel {


    /**
     * 费用审批的单据信息
     *
     * @param context
     * @param chainid      店铺id
     * @param xpartsid     公司id
     * @param mid          单据id
     * @param iExpenseListInfoCallback           结果回调
     */


    public void getSalDeliveryActionGetBatchPrincipals(Context context, String chainid, String xpartsid, String mid, IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        // The action name selects the server method, and the user's rentid travels with every
        // Paramats request. mUser must already be populated when this runs, since its field is
        // read here.
        Paramats paramats = new Paramats("AccExpenseAction.GetAccExpenseInfo", ((BaseActivity) context).mUser.rentid);
        // mid identifies the expense document whose full information is requested.
        paramats.setParameter("mid", mid);
        // The handler gets the same context and callback, so the reply can close this dialog and
        // answer this caller.
        ApiCaller2 api = new ApiCaller2(new GetSalDeliveryActionGetBatchPrincipals(context, iExpenseListInfoCallback));
        // This overload also sends chainid and xpartsid, which scope the request to a shop and a
        // company. The other requests in this class that take those two ids use the same form.
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Response handler for the full document fetch. A parsed body is split into named sections and
     * passed to getAccExpenseInfo. A body that does not parse, or a failed request, ends in
     * failue.
     */
    private class GetSalDeliveryActionGetBatchPrincipals extends DefaultHttpCallback {
        /**
         * Held so the handler can reach the activity's dialog, toasts and strings after the
         * request returns.
         */
        Context context;
        /**
         * May be null; every use below is guarded.
         */
        IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback;
        public GetSalDeliveryActionGetBatchPrincipals(Context context, IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback) {
            super(context);
            this.context=context;
            this.iExpenseListInfoCallback=iExpenseListInfoCallback;
        }
        /**
         * Runs when the transport reports success, which still does not guarantee a readable body.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            // A null result is treated as an unreadable reply and routed to the else branch below.
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                // Read as a single data field string and passed first to the callback.
                String opertype= state.getDataFieldValue("preditPayIsAudit");//怪命名
                // The "main" section holds the document header rows, and "body" holds the detail
                // lines. Both are mapped onto the same bean type.
                List<ExpenseListInfoBean> expenseMains = state.getPersons("main",ExpenseListInfoBean.class);
                List<ExpenseListInfoBean> expensesDtls = state.getPersons("body",ExpenseListInfoBean.class);
                // flowTb is read as a single object, unlike the other sections, which are lists.
                ExpenseListInfoBean expenseFlowTbs= state.getPerson("flowTb",ExpenseListInfoBean.class);
                // The node list and the node users are separate sections, read by the same list
                // helper.
                List<ExpenseListInfoBean> nodeTbs = state.getPersons("nodeTb",ExpenseListInfoBean.class);
                List<ExpenseListInfoBean> nodeUserTbs = state.getPersons("nodeUsers",ExpenseListInfoBean.class);
                // Argument order here is opertype, main, body, nodeTb, nodeUsers, then flowTb
                // last. This differs from the extraction order above and must keep matching the
                // callback's parameter order.
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.getAccExpenseInfo(opertype,expenseMains, expensesDtls, nodeTbs, nodeUserTbs,expenseFlowTbs);

                }
            } else{
                // On an unreadable success body, no toast is shown; the caller only gets failue.
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.failue();

                }
            }
        }

        /**
         * Transport failure: if the body parses, the server's Message is shown, otherwise the
         * generic server_error text, and then failue is called.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)context).dismissLoadDialog();
            // The failure body may still carry a ReturnValue with an explanatory message, so it is
            // parsed too.
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if(state!=null) {
                ToastUtil.showToast(context, state.Message);
            }else{
                ToastUtil.showToast(context, ((BaseActivity)context).getString(R.string.server_error));
            }
            if (iExpenseListInfoCallback!=null){
                iExpenseListInfoCallback.failue();
            }
        }
    }
    /**
     * 费用登记的恢复
     *
     * @param context
     * @param mid    单据id
     * @param iExpenseListInfoSucess  回调
     */

    public void getAccExpenseActionRestAccExpense(Context context, String mid, IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {

        ((BaseActivity) context).showLoadDialog();
        // Restore sends only mid. It uses the entrace overload without chainid and xpartsid, so no
        // shop or company scope is added.
        Paramats paramats = new Paramats("AccExpenseAction.RestAccExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        // A fresh handler per call ties this response to this caller's callback.
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionRestAccExpense(context, iExpenseListInfoSucess));
        api.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Handler shared in shape with the delete and review handlers: it toasts the outcome and maps
     * transport success to sucess and transport failure to failue.
     */
    private class GetAccExpenseActionRestAccExpense extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess;

        public GetAccExpenseActionRestAccExpense(Context context, IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {
            super(context);
            this.context = context;
            this.iExpenseListInfoSucess = iExpenseListInfoSucess;
        }

        /**
         * sucess is called whether or not the body parsed; only the toast text differs (server
         * Message or server_error).
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            // The callback fires after the toast, so a caller that closes the screen in sucess
            // still lets the toast appear.
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.sucess();
            }
        }

        /**
         * Failure path toasts the server Message when available and reports failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.failue();
            }
        }
    }

    /**
     * 费用审批的删除
     *
     * @param context
     * @param chainid      店铺id
     * @param xpartsid     公司id
     * @param mid          单据id
     * @param orderType          复核类型
     * @param iExpenseListInfoSucess  回调
     */

    public void getAccExpenseActionDeleteAccExpense(Context context, String chainid, String xpartsid, String mid, String orderType, IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Deletion is scoped by chainid and xpartsid through the overload used at the end of this
        // method.
        Paramats paramats = new Paramats("AccExpenseAction.DeleteAccExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        // orderType is forwarded unchanged as the review type the server uses to decide how to
        // delete.
        paramats.setParameter("orderType", orderType);
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionDeleteAccExpense(context, iExpenseListInfoSucess));
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Handler for deletion. Transport success gives sucess, transport failure gives failue, each
     * after a toast.
     */
    private class GetAccExpenseActionDeleteAccExpense extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess;

        public GetAccExpenseActionDeleteAccExpense(Context context, IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {
            super(context);
            this.context = context;
            this.iExpenseListInfoSucess = iExpenseListInfoSucess;
        }

        /**
         * As with restore, a body that does not parse still ends in sucess, with the server_error
         * text toasted.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.sucess();
            }
        }

        /**
         * Failure toasts the parsed Message or server_error, then failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.failue();
            }
        }
    }

    /**
     * 费用审批的审核
     *
     * @param context
     * @param chainid      店铺id
     * @param xpartsid     公司id
     * @param mid          单据id
     * @param state          审核类型
     * @param orderState          审核状态
     * @param remark          审核备注
     * @param noticeid          为空时不提交
     * @param iExpenseListInfoSucess
     */

    public void getAccExpenseActionReviewAccExpense(Context context, String chainid, String xpartsid,
                                                    String mid, String state, String orderState,String remark, String noticeid,
                                                    IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Review carries the review type (state), the target order state and a remark alongside
        // mid.
        Paramats paramats = new Paramats("AccExpenseAction.ReviewAccExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("state", state);
        paramats.setParameter("orderState", orderState);
        paramats.setParameter("remark", remark);
        // noticeid is sent only when StringUtil.isEmpty reports it non-empty. For an empty value,
        // the key is left out of the request instead of being sent blank.
        if(!StringUtil.isEmpty(noticeid)) {
            paramats.setParameter("noticeid", noticeid);
        }
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionReviewAccExpense(context, iExpenseListInfoSucess));
        // Scoped to shop and company like the fetch and delete calls.
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Handler for the review action, with the same toast-then-callback pattern as restore and
     * delete.
     */
    private class GetAccExpenseActionReviewAccExpense extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess;

        public GetAccExpenseActionReviewAccExpense(Context context, IExpenseListInfoAllCallback.IExpenseListInfoSucess iExpenseListInfoSucess) {
            super(context);
            this.context = context;
            this.iExpenseListInfoSucess = iExpenseListInfoSucess;
        }

        /**
         * Note that the local name state here is the parsed reply, not the review state parameter
         * of the outer method.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.sucess();
            }
        }

        /**
         * Failure shows the server's Message if the body parses, and then reports failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListInfoSucess != null) {
                iExpenseListInfoSucess.failue();
            }
        }
    }


    /**
     * 费用审批的表头信息
     *
     * @param context
     * @param mid          单据id

     * @param iExpenseListInfoCallback           结果回调
     */


    public void getAccExpenseActionGetAccExpenseHeader(Context context, String mid, IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Header-only fetch, sent without chainid and xpartsid.
        Paramats paramats = new Paramats("AccExpenseAction.GetAccExpenseHeader", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionGetAccExpenseHeader(context, iExpenseListInfoCallback));
        // Handled by a dedicated handler that reads only the main section.
        api.entrace(Constant.getErpUrl(context), paramats,context, false);
    }

    /**
     * Reuses IExpenseListInfoCallback for the header fetch. Receivers must therefore accept null
     * for every argument except the main list.
     */
    private class GetAccExpenseActionGetAccExpenseHeader extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback;
        public GetAccExpenseActionGetAccExpenseHeader(Context context, IExpenseListInfoAllCallback.IExpenseListInfoCallback iExpenseListInfoCallback) {
            super(context);
            this.context=context;
            this.iExpenseListInfoCallback=iExpenseListInfoCallback;
        }

        /**
         * Only a parsed body reaches the callback here. When the body does not parse, the dialog
         * is closed and no callback method is called.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                List<ExpenseListInfoBean> expenseMains = state.getPersons("main",ExpenseListInfoBean.class);
                if (iExpenseListInfoCallback!=null){
                    // Example: a reply with a main section of one row yields
                    // getAccExpenseInfo(null, [row], null, null, null, null).
                    iExpenseListInfoCallback.getAccExpenseInfo(null,expenseMains, null, null, null,null);

                }
            }
        }

        /**
         * Failure toasts the Message or server_error, then calls failue on the same callback.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if(state!=null) {
                ToastUtil.showToast(context, state.Message);
            }else{
                ToastUtil.showToast(context, ((BaseActivity)context).getString(R.string.server_error));
            }
            if (iExpenseListInfoCallback!=null){
                iExpenseListInfoCallback.failue();
            }
        }
    }

    /**
     * 获取审核人
     *
     * @param context
     * @param mid
     * @param state
     * @param iExpenseAduitfoSucess
     */

    public void getAccExpenseActionGetAuditorlist(Context context, String mid, String state, IExpenseListInfoAllCallback.IExpenseAduitfoSucess iExpenseAduitfoSucess) {

        ((BaseActivity) context).showLoadDialog();
        // Auditor list request sends mid and state, without shop or company scope.
        Paramats paramats = new Paramats("AccExpenseAction.GetAuditorlist", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("state", state);
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionGetAuditorlist(context, iExpenseAduitfoSucess));
        api.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Handler that turns the table section into a list for getAduit.
     */
    private class GetAccExpenseActionGetAuditorlist extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseAduitfoSucess iExpenseAduitfoSucess;

        public GetAccExpenseActionGetAuditorlist(Context context, IExpenseListInfoAllCallback.IExpenseAduitfoSucess iExpenseAduitfoSucess) {
            super(context);
            this.context = context;
            this.iExpenseAduitfoSucess = iExpenseAduitfoSucess;
        }

        /**
         * A parsed body goes to getAduit, and an unparsed one to failue. No toast is shown on this
         * success path.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                // Auditors arrive in a section named "table", not main or body as in the document
                // fetch.
                List<ExpenseListInfoBean> expenseMains = state.getPersons("table",ExpenseListInfoBean.class);
                if (iExpenseAduitfoSucess != null) {
                    iExpenseAduitfoSucess.getAduit(expenseMains);
                }
            } else {

                if (iExpenseAduitfoSucess != null) {
                    iExpenseAduitfoSucess.failue();
                }
            }
        }

        /**
         * Failure here shows no toast; the caller only receives failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);

            if (iExpenseAduitfoSucess != null) {
                iExpenseAduitfoSucess.failue();
            }
        }
    }

    /**
     * 费用登记添加
     *
     * @param context
     * @param chainid
     * @param xpartsid
     * @param typeid
     * @param deptid         部门id
     * @param deptname
     * @param empid
     * @param empname
     * @param remark
     * @param imgs
     * @param dtlsJson
     * @param iExpenseListAddSucess
     */

    public void getAccExpenseActionAddAccExpense(Context context, String chainid, String xpartsid,String typeid, String deptid, String deptname, String empid, String empname, String remark, String imgs, String dtlsJson, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Adding sends no mid, because the server creates the document. Department, employee,
        // remark, images and detail lines are passed as ready-made strings.
        Paramats paramats = new Paramats("AccExpenseAction.AddAccExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("typeid", typeid);
        paramats.setParameter("deptid", deptid);
        paramats.setParameter("deptname", deptname);
        paramats.setParameter("empid", empid);
        paramats.setParameter("empname", empname);
        paramats.setParameter("remark", remark);
        // imgs and dtlsJson are forwarded as given; any joining or JSON encoding is the caller's
        // job.
        paramats.setParameter("imgs", imgs);
        paramats.setParameter("dtlsJson", dtlsJson);
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionAddAccExpense(context, iExpenseListAddSucess));
        // Scoped to shop and company like the other write actions.
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Unlike restore, delete and review, this handler reports failue when a successful transport
     * reply cannot be parsed.
     */
    private class GetAccExpenseActionAddAccExpense extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess;

        public GetAccExpenseActionAddAccExpense(Context context, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
            super(context);
            this.context = context;
            this.iExpenseListAddSucess = iExpenseListAddSucess;
        }

        /**
         * Example: a readable reply toasts its Message and calls sucess; an unreadable one toasts
         * server_error and calls failue.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.sucess();
                }
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.failue();
                }
            }
        }

        /**
         * Transport failure toasts the Message or server_error and calls failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListAddSucess != null) {
                iExpenseListAddSucess.failue();
            }
        }
    }

    /**
     * 费用登记编辑
     *
     * @param context
     * @param mid
     * @param chainid
     * @param xpartsid
     * @param typeid
     * @param deptid         部门id
     * @param deptname
     * @param empid
     * @param empname
     * @param remark
     * @param imgs
     * @param dtlsJson
     * @param iExpenseListAddSucess
     */

    public void getAccExpenseActionEiditAccExpense(Context context,String mid, String chainid, String xpartsid,
                                                   String typeid, String deptid, String deptname, String empid, String empname,
                                                   String remark, String imgs, String dtlsJson, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {

        ((BaseActivity) context).showLoadDialog();
        // Editing sends the same fields as adding, plus mid to pick the document being changed.
        Paramats paramats = new Paramats("AccExpenseAction.EditAccExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("typeid", typeid);
        paramats.setParameter("deptid", deptid);
        paramats.setParameter("deptname", deptname);
        paramats.setParameter("empid", empid);
        paramats.setParameter("empname", empname);
        paramats.setParameter("remark", remark);
        paramats.setParameter("imgs", imgs);
        paramats.setParameter("dtlsJson", dtlsJson);
        // Same handler behaviour as the add action, held in its own class.
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionEiditAccExpense(context, iExpenseListAddSucess));
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Success is reported only when the reply parses; otherwise server_error is toasted and failue
     * is called.
     */
    private class GetAccExpenseActionEiditAccExpense extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess;

        public GetAccExpenseActionEiditAccExpense(Context context, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
            super(context);
            this.context = context;
            this.iExpenseListAddSucess = iExpenseListAddSucess;
        }

        /**
         * On a parsed reply, the server Message is toasted before sucess.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.sucess();
                }
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.failue();
                }
            }
        }

        /**
         * Transport failure path, identical in effect to the add handler.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListAddSucess != null) {
                iExpenseListAddSucess.failue();
            }
        }
    }

    /**
     * 费用登记删除某一行
     *
     * @param context
     * @param id
     * @param chainid
     * @param xpartsid
     * @param iExpenseListAddSucess
     */

    public void getAccExpenseActionDeleteExpenseDtl(Context context, String id, String chainid, String xpartsid,  IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
        ((BaseActivity) context).showLoadDialog();
        // Removes one detail line, addressed by its own id rather than the document mid.
        Paramats paramats = new Paramats("AccExpenseAction.DeleteExpenseDtl", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("id", id);
        ApiCaller2 api = new ApiCaller2(new GetAccExpenseActionDeleteExpenseDtl(context, iExpenseListAddSucess));
        // Scoped to shop and company like add and edit.
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * Handler for row deletion. A parsed success gives sucess, and an unparsed success or a
     * failure gives failue.
     */
    private class GetAccExpenseActionDeleteExpenseDtl extends DefaultHttpCallback {
        Context context;
        IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess;

        public GetAccExpenseActionDeleteExpenseDtl(Context context, IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {
            super(context);
            this.context = context;
            this.iExpenseListAddSucess = iExpenseListAddSucess;
        }

        /**
         * The caller can refresh its detail list in sucess, since a parsed reply is the only route
         * to it here.
         */
        @Override
        public void onResponseSuccess(String result) {


            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.sucess();
                }
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                if (iExpenseListAddSucess != null) {
                    iExpenseListAddSucess.failue();
                }
            }
        }

        /**
         * Failure toasts the Message or server_error, then failue.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue state = GsonUtil.getPerson(result, ReturnValue.class);
            if (state != null) {
                ToastUtil.showToast(context, state.Message);
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
            }
            if (iExpenseListAddSucess != null) {
                iExpenseListAddSucess.failue();
            }
        }
    }

    /**
     * 审批流选择
     *
     * @param context
     * @param mid
     * @param chainid
     * @param xpartsid
     * @param flowId
     * @param nodeId
     * @param state
     * @param checkDesc
     * @param iExpenseListAddSucess
     */
    public void getAccExpenseActionExamineNode(Context context,String mid, String chainid, String xpartsid, String flowId, String nodeId, String state , String checkDesc,IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {

        ((BaseActivity) context).showLoadDialog();
        // Examination of a flow node sends the flow id, node id, decision state and check
        // description for the document.
        Paramats paramats = new Paramats("AccExpenseAction.ExamineNode", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("flowId", flowId);
        paramats.setParameter("nodeId", nodeId);
        paramats.setParameter("state", state);
        paramats.setParameter("checkDesc", checkDesc);
        // An anonymous OnHttpListener is used instead of a DefaultHttpCallback subclass, so
        // onRequestPrepared has to be implemented here.
        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result,ReturnValue.class);
                // As in restore, sucess follows a transport success whether or not the body
                // parsed; only the toast text changes.
                if(v!=null){
                    ToastUtil.showToast(context,v.Message);
                }else{
                    ToastUtil.showToast(context,((BaseActivity)context).getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.sucess();
                }
            }

            // Failure shows the Message or server_error and reports failue.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result,ReturnValue.class);
                if(v!=null){
                    ToastUtil.showToast(context,v.Message);
                }else{
                    ToastUtil.showToast(context,((BaseActivity)context).getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.failue();
                }

            }
            // Left empty; nothing needs preparing before this request is sent.
            @Override
            public void onRequestPrepared() {

            }
        });
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);
    }

    /**
     * 费用登记新增时候检察节点
     *
     * @param context
     * @param mid
     * @param chainid
     * @param xpartsid
     * @param iExpenseListAddSucess
     */
    public void getAccExpenseActionCheckFlowForExpense(Context context,String mid, String chainid, String xpartsid,IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {

        ((BaseActivity) context).showLoadDialog();
        // The flow check before a new expense sends only mid.
        Paramats paramats = new Paramats("AccExpenseAction.CheckFlowForExpense", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("mid", mid);

        // Same anonymous-listener pattern as the node examination, with identical success and
        // failure handling.
        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result,ReturnValue.class);
                if(v!=null){
                    ToastUtil.showToast(context,v.Message);
                }else{
                    ToastUtil.showToast(context,((BaseActivity)context).getString(R.string.server_error));
                }
                // sucess follows any transport success, with the toast already shown.
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.sucess();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result,ReturnValue.class);
                if(v!=null){
                    ToastUtil.showToast(context,v.Message);
                }else{
                    ToastUtil.showToast(context,((BaseActivity)context).getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.failue();
                }

            }
            // Empty, as no setup is needed before the request.
            @Override
            public void onRequestPrepared() {

            }
        });
        api.entrace(Constant.getErpUrl(context), chainid, xpartsid, paramats, context, false);

    }

    /**
     * 关闭未匹配的交易
     *
     * @param context
     * @param trading_no
     * @param iExpenseListAddSucess
     */
    public void getUnifiedRefundTransfer(Context context,String trading_no,IExpenseListInfoAllCallback.IExpenseListAddSucess iExpenseListAddSucess) {

        ((BaseActivity) context).showLoadDialog();
        // This call sends a plain map instead of a Paramats, so no action name or rentid is
        // included.
        Map<String,Object> map = new HashMap<>();
        map.put("trading_no",trading_no);
        // xid comes from the logged-in user's company id, not from a method parameter.
        map.put("xid",((BaseActivity) context).mUser.xpartscompanyid);

        // Built without a listener; the ResponseCallback given to entrace receives the outcome
        // instead.
        ApiCaller2 api = new ApiCaller2();
        // Posts to a fixed payment endpoint rather than Constant.getErpUrl. This overload delivers
        // an already parsed ReturnValue in three possible outcomes.
        api.entrace("https://pay.vendor.example/OnlinePay/CloseUnMatchTransaction/", context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                if(returnValue!=null){
                    ToastUtil.showToast(context,returnValue.error_msg);
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.failue();
                }
            }

            // A non-null reply shows a fixed success text instead of a server message. sucess is
            // called in either case.
            @Override
            public void onSuccess(ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                if(returnValue!=null){
                    ToastUtil.showToast(context,"操作成功！");
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.sucess();
                }



            }

            // Handled the same way as onError: error_msg or server_error, then failue.
            @Override
            public void onFailure(ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                if(returnValue!=null){
                    ToastUtil.showToast(context,returnValue.error_msg);
                }else{
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.failue();
                }
            }
        });

    }



    /**
     * 获取询价单中的角色
     *
     * @param context
     * @param enquiryorderid
     * @param iExpenseListAddSucess
     */
    public void getSingleEnquiry(Context context, String enquiryorderid, IExpenseListInfoAllCallback.IGetSingleEnquiryCallback iExpenseListAddSucess ) {
        ((BaseActivity) context).showLoadDialog();
        // The enquiry lookup uses an EnquiryOrderMiniAction method but still carries the user's
        // rentid.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetSingleEnquiry", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("enquiryorderid", enquiryorderid);
        // Anonymous OnHttpListener that reports through the enquiry-specific callback methods
        // instead of sucess and failue.
        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result, ReturnValue.class);
                if (v != null) {
                    if (iExpenseListAddSucess!=null){
                        // role is read as a single data field string and may be whatever the
                        // server returns for that key.
                        iExpenseListAddSucess.getSingleEnquirySucess(v.getDataFieldValue("role"));
                    }
                } else {

                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.getSingleEnquiryFailue();
                }
                }
            }

            // Failure shows no toast; only getSingleEnquiryFailue is called.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue v = GsonUtil.getPerson(result,ReturnValue.class);
                if (iExpenseListAddSucess!=null){
                    iExpenseListAddSucess.getSingleEnquiryFailue();
                }

            }
            // Empty; no preparation is needed before sending.
            @Override
            public void onRequestPrepared() {

            }

        });
        // The host is written out here rather than taken from Constant.getErpUrl, and the request
        // carries no shop or company scope.
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }
}
