/*
 * Turns a custom IM message for a workflow approval step into a summary line, in the same way as
 * the simpler expense approval bean. The JSON payload carries top-level flow fields such as
 * sender, node, flow, action, order type and state. It also carries a nested "strExt" object with
 * the order details: number, submitter, title, department, order state, IDs and total amount.
 * onProcessMessage parses the payload with Gson into an untyped map and copies the values onto the
 * fields. It then sets the extra text, which onGetDisplayString also produces from creatername and
 * state.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class WorkFlowExamineMessageBean extends TUIMessageBean {

    public String sender;
    public String nodeId;
    public String flowId;
    public String actionType;
    public String orderType;
    public String state;   //状态 0=待审批 1=审批通过 -1=审批拒绝
    public Map<String, String> strExt;
    public String docno;   // 单号
    public String empname; // 提交人
    public String creatername; // 提交人
    public String creater; // 提交人
    public String ftypename; // 标题
    public String deparmentname; // 部门
    public String orderstate;
    public String mid;
    public String chainid;
    public String tlamt;   //总金额

    @Override
    public String onGetDisplayString() {
        if (!"".equals(creatername)) {
            // A null state is treated as "" so the switch falls to the default text without a
            // status suffix.
            switch (state == null ? "" : state) {
                case "0":
                    return "工作审批：" + creatername + "提交的费用报销审批（待审批）";
                case "1":
                    return "工作审批：" + creatername + "提交的费用报销审批（审批通过）";
                case "-1":
                    return "工作审批：" + creatername + "提交的费用报销审批（审批拒绝）";
                default:
                    return "工作审批：" + creatername + "提交的费用报销审批";
            }
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        sender = "";
        nodeId = "";
        flowId = "";
        actionType = "";
        orderType = "";
        state = "";
        // strExt is reset to null instead of "", so code reading it must expect null when the
        // payload has no nested object.
        strExt = null;
        docno = "";
        empname = "";
        creatername = "";
        creater = "";
        ftypename = "";
        deparmentname = "";
        orderstate = "";
        mid = "";
        chainid = "";
        tlamt = "";

        // Payload: top-level flow fields plus the order details in "strExt"
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            // When parsing into a raw HashMap, Gson turns nested objects into maps and JSON
            // numbers into Double. A numeric value therefore makes its String cast throw, which
            // ends parsing and keeps only the fields assigned before it.
            HashMap hashMap = gson.fromJson(data, HashMap.class);
            if (hashMap != null) {
                sender = (String) hashMap.get("sender");
                nodeId = (String) hashMap.get("nodeId");
                flowId = (String) hashMap.get("flowId");
                actionType = (String) hashMap.get("actionType");
                orderType = (String) hashMap.get("orderType");
                state = (String) hashMap.get("state");
                // This cast is unchecked. Each strExt.get below is still cast to String on
                // assignment, so a non-string value also throws into the catch.
                strExt = (Map<String, String>) hashMap.get("strExt");
                if (strExt != null) {
                    docno = strExt.get("docno");
                    empname = strExt.get("empname");
                    creatername = strExt.get("creatername");
                    creater = strExt.get("creater");
                    ftypename = strExt.get("ftypename");
                    deparmentname = strExt.get("deparmentname");
                    orderstate = strExt.get("orderstate");
                    mid = strExt.get("mid");
                    chainid = strExt.get("chainid");
                    tlamt = strExt.get("tlamt");
                }
            }
        } catch (Exception e) {

        }

        // This runs even after a parsing failure. If creatername is still "", the no_support_msg
        // text is used.
        if (!"".equals(creatername)) {
            switch (state == null ? "" : state) {
                case "0":
                    setExtra("工作审批：" + creatername + "提交的费用报销审批（待审批）");
                    break;
                case "1":
                    setExtra("工作审批：" + creatername + "提交的费用报销审批（审批通过）");
                    break;
                case "-1":
                    setExtra("工作审批：" + creatername + "提交的费用报销审批（审批拒绝）");
                    break;
                default:
                    setExtra("工作审批：" + creatername + "提交的费用报销审批");
                    break;
            }
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
