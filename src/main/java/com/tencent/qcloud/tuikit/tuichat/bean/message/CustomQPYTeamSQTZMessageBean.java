/*
 * Models a notice sent as a custom IM message with an applicant's avatar and nickname, a mobile
 * number, dates, terminal, validCode, accountuserId and eventType. onProcessMessage resets the
 * nine fields to "". Inside a try it decodes the custom element's bytes, lets Gson build a
 * temporary instance of this class from the JSON and copies its fields across. Exceptions are
 * logged and leave the defaults. The summary is a fixed generic custom-message label set after the
 * try, so it is present even for unreadable payloads.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomQPYTeamSQTZMessageBean extends TUIMessageBean {

    public String title;//标题
    public String mobile;//手机号
    public String dates;//日期
    public String terminal;//操作端
    public String validCode;
    public String accountuserId;
    public String applicantavatarurl;//申请人头像
    public String applicantusername;//申请人昵称
    public String eventType;//事件类型

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Each field starts as "" so a failed parse leaves non-null values. After a successful
        // parse, a key absent from the JSON is copied in as null.
        title = "";
        mobile = "";
        dates = "";
        terminal = "";
        validCode = "";
        accountuserId = "";
        applicantavatarurl = "";
        applicantusername = "";
        eventType = "";
        try {
            String data = new String(v2TIMMessage.getCustomElem().getData());
            Gson gson = new Gson();
            // Gson fills the temporary instance by field name, so JSON keys such as
            // "applicantavatarurl" must match exactly. An empty payload makes fromJson return
            // null, which the check below handles by keeping the defaults.
            CustomQPYTeamSQTZMessageBean cmsg = gson.fromJson(data, CustomQPYTeamSQTZMessageBean.class);
            if (cmsg != null) {
                title = cmsg.title;
                mobile = cmsg.mobile;
                dates = cmsg.dates;
                terminal = cmsg.terminal;
                validCode = cmsg.validCode;
                accountuserId = cmsg.accountuserId;

                applicantavatarurl = cmsg.applicantavatarurl;
                applicantusername = cmsg.applicantusername;
                eventType = cmsg.eventType;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomQPYTeamSQTZMessageBean", e.toString());
        }
        setExtra("[自定义消息]");
    }

    @Override
    public String onGetDisplayString() {
        return "[自定义消息]";
    }

    /**
     * Only getTitle, getTerminal and getEventType map null to "". The getters for mobile, dates,
     * validCode, accountuserId, applicantavatarurl and applicantusername return null when the JSON
     * omitted the key.
     */
    public String getTitle() {
        if (title==null)
        {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getTerminal() {
        if (terminal==null)
        {
            return "";
        }
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getAccountuserId() {
        return accountuserId;
    }

    public void setAccountuserId(String accountuserId) {
        this.accountuserId = accountuserId;
    }

    public String getApplicantavatarurl() {
        return applicantavatarurl;
    }

    public void setApplicantavatarurl(String applicantavatarurl) {
        this.applicantavatarurl = applicantavatarurl;
    }

    public String getApplicantusername() {
        return applicantusername;
    }

    public void setApplicantusername(String applicantusername) {
        this.applicantusername = applicantusername;
    }

    public String getEventType() {
        if (eventType==null)
        {
            return "";
        }
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
