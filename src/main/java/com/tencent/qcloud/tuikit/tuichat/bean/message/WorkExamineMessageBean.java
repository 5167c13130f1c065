/*
 * Turns a custom IM message into an expense-reimbursement approval card. The message's JSON
 * payload is read and its fields are copied onto this bean. A one-line summary is then built from
 * the submitter name and the approval state. onProcessMessage has to run first, because
 * onGetDisplayString and the getters read the fields it fills. Both methods pick the text the same
 * way: a non-empty submitter name plus a state code choose the status suffix, and an empty name
 * falls back to the app's no_support_msg string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class WorkExamineMessageBean extends TUIMessageBean {
    public String businessID;
    public String mid;            //单据ID
    public String docno;       //单号
    public String empname;     //提交人
    public String creatername;     //提交人
    public String creater;     //提交人
    public String ftypename;     //标题
    public String deparmentname;     //部门
    public String tlamt;     //总金额
    public String state;       //状态 0=待审批 1=审批通过 -1=审批拒绝
    public String preditPayIsAudit;       //代付款，true是，false否

    @Override
    public String onGetDisplayString() {
        if (!"".equals(creatername)) {
            // A null state is mapped to "" so the string switch cannot throw, and it lands in the
            // default text without a status suffix. For example, creatername "A" with state "1"
            // gives "工作审批：A提交的费用报销审批（审批通过）".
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
        // Every field is reset to "" before parsing, so a bean that is reused does not keep values
        // from an earlier message. If nothing parses, creatername stays "" and the fallback text
        // is chosen.
        businessID = "";
        mid = "";
        docno = "";
        empname = "";
        creatername = "";
        creater = "";
        ftypename = "";
        deparmentname = "";
        tlamt = "";
        state = "";
        preditPayIsAudit = "";
        try {
            // The payload bytes are decoded with the platform default charset.
            String data = new String(v2TIMMessage.getCustomElem().getData());
            // A second instance of this same class serves only as a JSON carrier. A null result
            // leaves all fields at "".
            WorkExamineMessageBean bean = MyGsonUtils.parseJSON(data, WorkExamineMessageBean.class);
            if (bean != null) {
                // Keys missing from the JSON come across as null rather than "", so these copies
                // can overwrite the reset values with null.
                businessID = bean.businessID;
                mid = bean.mid;
                docno = bean.docno;
                empname = bean.empname;
                creatername = bean.creatername;
                creater = bean.creater;
                ftypename = bean.ftypename;
                deparmentname = bean.deparmentname;
                tlamt = bean.tlamt;
                state = bean.state;
                preditPayIsAudit = bean.preditPayIsAudit ;
            }
            // This repeats the branching in onGetDisplayString, so the stored extra text and the
            // display string match.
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
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "报错日志-方法名：WorkExamineMessageBean onProcessMessage()，异常信息：" + e.toString());
        }
    }

    public String getDocno() {
        return docno;
    }

    public String getEmpname() {
        return empname;
    }

    public String getCreatername() {
        return creatername;
    }


    public String getCreater() {
        return creater;
    }

    public String getFtypename() {
        return ftypename;
    }

    public String getDeparmentname() {
        return deparmentname;
    }

    public String getTlamt() {
        return tlamt;
    }

    public String getMid() {
        return mid;
    }

    public String getState() {
        return state;
    }

    public String getPreditPayIsAudit(){
        return preditPayIsAudit ;
    }

}
