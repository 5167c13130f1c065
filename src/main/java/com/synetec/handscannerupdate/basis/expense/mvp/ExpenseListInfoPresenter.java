/*
 * Sends expense requests through one ExpenseListInfoModel created in the constructor and passes
 * each result back through the caller's callback. It also shows a confirm dialog whose OK button
 * issues the delete request. It turns a workflow JSON string and a list of approval records into
 * an ordered progress list. Most request methods wrap the caller's callback so that a null
 * callback is ignored; the node examination, flow check and refund methods pass the callback to
 * the model unchanged. getWorkFlowManData first writes status texts onto the parsed nodes, then
 * builds the chain from the start node through the recursive setWorkFlowData.
 */
package com.synetec.handscannerupdate.basis.expense.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback.IExpenseAduitfoSucess;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback.IExpenseListAddSucess;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback.IExpenseListInfoCallback;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback.IExpenseListInfoSucess;

import java.util.List;

public class ExpenseListInfoPresenter {

    /**
     * Created once in the constructor and shared by every request method below; nothing reassigns
     * it.
     */
    ExpenseListInfoModel expenseListInfoModel;

    public ExpenseListInfoPresenter() {
        expenseListInfoModel=new ExpenseListInfoModel();
    }

    /**
     * OK dismisses the dialog and then sends the delete request with the same arguments; Cancel
     * only dismisses. The context is cast to Activity here and to BaseActivity in the click
     * handlers, so it must be a BaseActivity or a click throws ClassCastException.
     */
    public void showRevocationDialog(Context context, String chainid, String xpartsid, String mid, String orderType, IExpenseListInfoSucess iExpenseListInfoSucess) {
        final Dialog dialogHandle;
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View tempView = LayoutInflater.from(context).inflate(R.layout.dialog_revocation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        dialogHandle.setContentView(tempView);//加载布局
        // show() is skipped when the activity is finishing, but the rest of the setup below still
        // runs.
        if (!dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 90% of the display width, truncated to int: a 1080 px wide display gives
        // 972 px. It is applied to the window's current attributes after show().
        p.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕宽度的 90%
        dialogHandle.getWindow().setAttributes(p);

        TextView tv_cancle = (TextView) tempView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) tempView.findViewById(com.mj_library.R.id.tv_ok);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                // This runs after the dismiss check, so the delete request is sent even when the
                // dialog was not dismissed because the activity was finishing.
                getAccExpenseActionDeleteAccExpense(context,chainid,xpartsid,mid,orderType,iExpenseListInfoSucess);
            }
        });
    }

    /**
     * Full load: all six values from the model reach the caller unchanged, and a null caller
     * callback turns both outcomes into no-ops.
     */
    public void getSalDeliveryActionGetBatchPrincipals(Context context, String chainid, String xpartsid, String mid, IExpenseListInfoCallback iExpenseListInfoCallback) {
        expenseListInfoModel.getSalDeliveryActionGetBatchPrincipals(context, chainid, xpartsid, mid, new IExpenseListInfoCallback() {
            @Override
            public void getAccExpenseInfo(String preditPayIsAudit, List<ExpenseListInfoBean> mListMain, List<ExpenseListInfoBean> mListDetail, List<ExpenseListInfoBean> fold_piFlowTb, List<ExpenseListInfoBean> fold_historyTb, ExpenseListInfoBean piFlowTb) {
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.getAccExpenseInfo(preditPayIsAudit,mListMain,mListDetail,fold_piFlowTb,fold_historyTb,piFlowTb);
                }
            }

            @Override
            public void failue() {
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.failue();
                }
            }
        });
    }
    /**
     * Same wrapping as above: the mid goes to the model, and success or failure is forwarded only
     * when the caller's callback is non-null.
     */
    public void getAccExpenseActionRestAccExpense(Context context, String mid, IExpenseListInfoSucess iExpenseListInfoSucess) {
        expenseListInfoModel.getAccExpenseActionRestAccExpense(context, mid,  new IExpenseListInfoSucess() {
            @Override
            public void sucess() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.sucess();
                }
            }

            @Override
            public void failue() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.failue();
                }
            }
        });
    }
    /**
     * Also reached from the OK button of showRevocationDialog, which passes its own arguments
     * through.
     */
    public void getAccExpenseActionDeleteAccExpense(Context context, String chainid, String xpartsid, String mid,String orderType, IExpenseListInfoSucess iExpenseListInfoSucess) {
        expenseListInfoModel.getAccExpenseActionDeleteAccExpense(context,chainid, xpartsid, mid,orderType, new IExpenseListInfoSucess() {
            @Override
            public void sucess() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.sucess();
                }
            }

            @Override
            public void failue() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.failue();
                }
            }
        });
    }

    /**
     * state, orderState, remark and noticeid go to the model as given; the presenter adds only the
     * null guard on the callback.
     */
    public void getAccExpenseActionReviewAccExpense(Context context, String chainid, String xpartsid, String mid, String state, String orderState, String remark, String noticeid, IExpenseListInfoSucess iExpenseListInfoSucess) {
        expenseListInfoModel.getAccExpenseActionReviewAccExpense(context,chainid, xpartsid, mid, state, orderState, remark, noticeid, new IExpenseListInfoSucess() {
            @Override
            public void sucess() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.sucess();
                }
            }

            @Override
            public void failue() {
                if (iExpenseListInfoSucess!=null){
                    iExpenseListInfoSucess.failue();
                }
            }
        });
    }


    /**
     * Unlike the wrapped methods, this hands the caller's callback straight to the model, so any
     * null handling is the model's.
     */
    public void getAccExpenseActionExamineNode(Context context, String mid,  String chainid, String xpartsid,String flowId, String nodeId, String state, String checkdesc,IExpenseListAddSucess iExpenseListAddSucess) {
        expenseListInfoModel.getAccExpenseActionExamineNode(context, mid,  chainid,  xpartsid,flowId,nodeId, state,checkdesc, iExpenseListAddSucess);
    }

    /**
     * Header load: only mListMain is forwarded, and the other five values are replaced by null
     * even if the model supplied them.
     */
    public void getAccExpenseActionGetAccExpenseHeader(Context context, String mid, IExpenseListInfoCallback iExpenseListInfoCallback) {
        expenseListInfoModel.getAccExpenseActionGetAccExpenseHeader(context, mid, new IExpenseListInfoCallback() {
            @Override
            public void getAccExpenseInfo(String preditPayIsAudit, List<ExpenseListInfoBean> mListMain, List<ExpenseListInfoBean> mListDetail, List<ExpenseListInfoBean> fold_piFlowTb, List<ExpenseListInfoBean> fold_historyTb, ExpenseListInfoBean piFlowTb) {
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.getAccExpenseInfo(null,mListMain,null,null,null,null);
                }
            }

            @Override
            public void failue() {
                if (iExpenseListInfoCallback!=null){
                    iExpenseListInfoCallback.failue();
                }
            }
        });
    }

    /**
     * The delivered list has the same element type as the mListPerson parameter of
     * getWorkFlowManData.
     */
    public void getAccExpenseActionGetAuditorlist(Context context, String mid, String state, IExpenseAduitfoSucess iExpenseAduitfoSucess) {
        expenseListInfoModel.getAccExpenseActionGetAuditorlist(context,mid,state,new IExpenseAduitfoSucess() {
            @Override
            public void getAduit(List<ExpenseListInfoBean> mListPerson) {
                if (iExpenseAduitfoSucess!=null){
                    iExpenseAduitfoSucess.getAduit(mListPerson);
                }
            }

            @Override
            public void failue() {
                if (iExpenseAduitfoSucess!=null){
                    iExpenseAduitfoSucess.failue();
                }
            }
        });

    }

    /**
     * The callback is passed through unwrapped, like getAccExpenseActionExamineNode.
     */
    public void getAccExpenseActionCheckFlowForExpense(Context context, String mid,String chainid, String xpartsid, IExpenseListAddSucess iExpenseListAddSucess) {
        expenseListInfoModel.getAccExpenseActionCheckFlowForExpense(context,mid,chainid,xpartsid,iExpenseListAddSucess);
    }


    /**
     * ===============================处理进度条数据===================================
     */

    public void getWorkFlowManData(List<ExpenseListInfoBean> mListMain,List<ExpenseListInfoBean> mListMan, ExpenseListInfoBean mDanBean, List<ExpenseListInfoBean> mListPerson) {
        // Appends the workflow progress to mListMan in chain order. mDanBean.workflowdata is a
        // JSON object whose nodeList field is a JSON array of nodes. Each node first gets status
        // texts, and then the chain is built from the start node. Any exception, such as a node
        // with a null id or a matched record with a null state, is caught and silently ends the
        // method, leaving mListMan with whatever was already added.
        try {
            if (mDanBean != null && !StringUtil.isEmpty(mDanBean.workflowdata)) {
                ExpenseListInfoBean mYLWorkBean = JSON.parseObject(mDanBean.workflowdata, ExpenseListInfoBean.class);
                if (mYLWorkBean != null && !StringUtil.isEmpty(mYLWorkBean.nodeList)) {
                    List<ExpenseListInfoBean> mListWork = JSON.parseArray(mYLWorkBean.nodeList, ExpenseListInfoBean.class);
                    // The label lets a "-1" record end the whole annotation pass, so nodes after
                    // the rejected one keep no status.
                    workLoop:
                    for (int i = 0; mListWork != null && i < mListWork.size(); i++) {//给脚赋值
                        // Ids are lowercased first, so "Start" or "START" also match. The start
                        // node shows the creator of the first main record; when workflowstate is
                        // not "0", the initiated suffix and that record's dates are added.
                        if (StringUtil.isSame(mListWork.get(i).id.toLowerCase(), "start")) {
                            if (mListMain!=null&&mListMain.size()>0){
                                if (StringUtil.isSame(mListMain.get(0).workflowstate,"0")){
                                    mListWork.get(i).manMessage = mListMain.get(0).creatername;
                                }else {
                                    //已发起
                                    mListWork.get(i).manMessage = mListMain.get(0).creatername + "（已发起）";
                                    mListWork.get(i).manTime = mListMain.get(0).dates;
                                }
                            }
                        }
                        // The exit node is marked finished only when workflowstate is "3"; a
                        // matching approval record below can still overwrite it.
                        if (StringUtil.isSame(mListWork.get(i).id.toLowerCase(), "exit")) {
                            if (mListMain!=null&&mListMain.size()>0){
                                if (StringUtil.isSame(mListMain.get(0).workflowstate,"3")){
                                    //已结束
                                    mListWork.get(i).manMessage = "已结束";
                                }
                            }
                        }
                        // Approval records are matched to this node by detailId equal to nodeid.
                        // Every match overwrites the time, remark and text, so with several
                        // records for one node the last one wins, unless a "-1" record ends the
                        // pass first. A state outside the four cases keeps the new time and remark
                        // but leaves the text. Example: a record with state "1" and checkname X
                        // sets the text to X（已同意）.
                        for (int j = 0; mListPerson != null && j < mListPerson.size(); j++) {
                            if (StringUtil.isSame(mListWork.get(i).detailId, mListPerson.get(j).nodeid)) {
                                mListWork.get(i).manTime = mListPerson.get(j).checkdate;
                                mListWork.get(i).manAgreeMessage = mListPerson.get(j).checkdesc;
                                switch (mListPerson.get(j).state) {
                                    case "0":
                                        //审批中
                                        mListWork.get(i).manMessage = "审批中";
                                        break;
                                    case "1":
                                        //同意
                                        mListWork.get(i).manMessage = mListPerson.get(j).checkname + "（已同意）";
                                        break;
                                    case "2":
                                        //撤销
                                        mListWork.get(i).manMessage = mListPerson.get(j).checkname + "（已撤销）";

                                        break;
                                    case "-1":
                                        //拒绝，后续节点不再处理
                                        mListWork.get(i).manMessage = mListPerson.get(j).checkname + "（已拒绝）";
                                        break workLoop;
                                }
                            }
                        }
                    }
                    //给头部赋值
                    for (int k = 0; mListWork != null && k < mListWork.size(); k++) {
                        // Only the first node whose id is "start" in any case heads the chain. Its
                        // fields, plus the nextNode of the first entry of its data array, seed
                        // mListMan. If there is no start node, mListMan is left unchanged.
                        if (StringUtil.isSame(mListWork.get(k).id.toLowerCase(), "start")) {
                            ExpenseListInfoBean manTop = new ExpenseListInfoBean();
                            manTop.manName = mListWork.get(k).comment;
                            manTop.manTime = mListWork.get(k).manTime;
                            manTop.manAgreeMessage = mListWork.get(k).manAgreeMessage;
                            manTop.manMessage = mListWork.get(k).manMessage;
                            manTop.detailId = mListWork.get(k).detailId;
                            // data is itself a JSON array string; only its first entry's nextNode
                            // links to the following node, and an empty or unparsable array leaves
                            // nextNode null.
                            List<ExpenseListInfoBean> kgList = JSON.parseArray(mListWork.get(k).data, ExpenseListInfoBean.class);
                            if (kgList != null && kgList.size() >= 1) {
                                manTop.nextNode = kgList.get(0).nextNode;
                            }
                            // mListMan is appended to, not cleared, so entries already in it stay
                            // ahead of the new chain.
                            mListMan.add(manTop);
                            setWorkFlowData(mListMan, mListWork);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    //递归
    public void setWorkFlowData(List<ExpenseListInfoBean> mListMan, List<ExpenseListInfoBean> mListWork) {
        // Each call appends at most one node, the one whose id equals the nextNode of mListMan's
        // last entry, copying the same fields the head got. It then recurses for the next one.
        // Example: start→A→exit gives [start, A, exit] after the first call and one nested call.
        // When the nested calls return, each outer frame checks the new last entry again and adds
        // nothing unless that entry's nextNode matches a node id.
        try {
            for (int x = 0; mListMan != null && x < mListMan.size(); x++) {
                for (int y = 0; y < mListWork.size(); y++) {
                    // Only the last entry is checked, because the nextNode of any earlier entry
                    // points to a node already added after it and would add it again.
                    if ((x == mListMan.size() - 1) && (StringUtil.isSame(mListMan.get(x).nextNode, mListWork.get(y).id))) {
                        ExpenseListInfoBean manMan = new ExpenseListInfoBean();
                        manMan.manName = mListWork.get(y).comment;
                        manMan.manTime = mListWork.get(y).manTime;
                        manMan.manAgreeMessage = mListWork.get(y).manAgreeMessage;
                        manMan.manMessage = mListWork.get(y).manMessage;
                        manMan.detailId = mListWork.get(y).detailId;
                        List<ExpenseListInfoBean> kgList = JSON.parseArray(mListWork.get(y).data, ExpenseListInfoBean.class);
                        if (kgList != null && kgList.size() >= 1) {
                            manMan.nextNode = kgList.get(0).nextNode;
                        }
                        mListMan.add(manMan);
                        // The exit node, in any case, ends the chain; every other added node
                        // triggers another call for its successor.
                        if (!StringUtil.isSame(mListWork.get(y).id.toLowerCase(), "exit")) {
                            setWorkFlowData(mListMan, mListWork);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refund transfer for trading_no; the callback goes to the model unchanged.
     */
    public void getUnifiedRefundTransfer(Context context, String trading_no, IExpenseListAddSucess iExpenseListAddSucess) {
        expenseListInfoModel.getUnifiedRefundTransfer(context,trading_no,iExpenseListAddSucess);
    }
}
