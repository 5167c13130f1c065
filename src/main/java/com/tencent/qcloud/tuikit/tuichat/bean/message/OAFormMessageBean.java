/*
 * Builds a work-approval chat item from a custom message's JSON payload. onProcessMessage resets
 * the fields, reads them from Gson's untyped map, then stores a summary with setExtra.
 * onGetDisplayString computes the same summary through identical branches, so the two switches
 * must be changed together. The summary is the prefixed title plus a suffix chosen by actionType
 * and, for notify, by state.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAFormMessageBean extends TUIMessageBean {

    public String sender;
    public String sendername;
    public String receiver;
    public String receivername;
    public String title;
    public String docno;
    public String nodeId;
    public String formId;
    public String flowId;

    public String actionType;

    public String orderType;

    public String name;

    /**
     * Declared as Object because the payload may hold a JSON number, which Gson gives as Double,
     * or a string; the reset stores an empty String.
     */
    public Object chainId;

    public String state,key,value,auditname;

    public String chainName;

    /**
     * Gson's untyped parsing turns a JSON array of objects into a list of maps whose values are
     * Objects, so entries are not guaranteed to be String at runtime.
     */
    public List<Map<String,String>> strExt;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            // A null actionType or state becomes an empty string, because switching on a null
            // String throws NullPointerException.
            switch (actionType == null ? "" : actionType){
                case "approve":
                    return "工作审批："+title+"（待审批）";
                case "notify":
                    // For notify, a state outside the four cases breaks the inner switch and falls
                    // into cc/default; for example, state "2" gives the prefixed title with no
                    // suffix.
                    switch (state == null ? "" : state){
                        case "0":
                            return "工作审批："+title+"（正在审批）";
                        case "1":
                            return "工作审批："+title+"（已同意）";
                        case "3":
                            return "工作审批："+title+"（全部同意）";
                        case "-1":
                            return "工作审批："+title+"（已拒绝）";
                        default:
                            break;
                    }
                case "cc":
                default:
                    //cc和default逻辑一样
                    return "工作审批："+title;
            }
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        sender="";
        sendername="";
        receiver="";
        receivername="";
        title="";
        docno="";
        nodeId="";
        flowId="";
        actionType="";
        orderType="";
        state="";
        chainId="";
        chainName="";
        // strExt is reset to null, not to an empty list, so code reading it must check for null.
        strExt=null;

        byte[] data = v2TIMMessage.getCustomElem().getData();
        String customStr = new String(data);
        try {
            Gson gson = new Gson();
            Map<String, Object> paramsMap = gson.fromJson(customStr, HashMap.class);
            if (paramsMap != null) {
                sender = (String) paramsMap.get("sender");//userid
                sendername = (String) paramsMap.get("sendername");//用户名
                receiver = (String) paramsMap.get("receiver");//userid
                receivername = (String) paramsMap.get("receivername");//用户名
                title = (String) paramsMap.get("title");//标题
                docno = (String) paramsMap.get("docno");//单号
                nodeId = (String) paramsMap.get("nodeId");//节点ID
                flowId = (String) paramsMap.get("flowId");//流程id
                // The JSON key is lowercase formid, while the field is formId.
                formId=(String)paramsMap.get("formid");

                name=(String)paramsMap.get("name");

                actionType = (String) paramsMap.get("actionType");//类型
                orderType=(String)paramsMap.get("orderType");
                state = (String) paramsMap.get("state");//状态
                // No cast is made, so a value of any JSON type is stored as parsed.
                chainId =  paramsMap.get("chainId");
                chainName = (String) paramsMap.get("chainName");
                // The raw cast is unchecked; a non-list value throws ClassCastException here,
                // which is then swallowed.
                strExt = (List)paramsMap.get("strExt");
            }
        } catch (Exception e) {
        }

        if (!"".equals(title)) {
            // The same branches as onGetDisplayString; each matched case returns right after
            // setExtra, so the fall-through default does not overwrite the text.
            switch (actionType == null ? "" : actionType){
                case "approve":
                    setExtra("工作审批："+title+"（待审批）");
                    return;
                case "notify":
                    switch (state == null ? "" : state){
                        case "0":
                            setExtra("工作审批："+title+"（正在审批）");
                            return;
                        case "1":
                            setExtra("工作审批："+title+"（已同意）");
                            return;
                        case "3":
                            setExtra("工作审批："+title+"（全部同意）");
                            return;
                        case "-1":
                            setExtra("工作审批："+title+"（已拒绝）");
                            return;
                        // break leaves only the inner switch, so execution continues into the
                        // cc/default branch.
                        default:
                            break;
                    }
                case "cc":
                default:
                    //cc和default逻辑一样
                    setExtra("工作审批："+title);
            }
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
