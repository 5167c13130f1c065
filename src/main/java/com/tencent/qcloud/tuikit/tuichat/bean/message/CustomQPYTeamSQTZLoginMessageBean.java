/*
 * Models a login notice sent as a custom IM message: terminal, login method, date and device IP.
 * onProcessMessage resets the six fields, then uses Gson to parse the payload into a fresh
 * instance of this same class and copies the fields from it. Any exception is logged and leaves
 * the empty values. The summary is a fixed login-notice text set regardless of the payload.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomQPYTeamSQTZLoginMessageBean extends TUIMessageBean {

    public String businessID;
    public String title;//标题
    public String loginterminal;//手机.电脑
    public String loginway;//登录方式：验证码.密码
    public String dates;//日期
    public String ipAdrr;//设备IP地址

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        businessID = "";
        title = "";
        loginterminal = "";
        loginway = "";
        dates = "";
        ipAdrr = "";
        // Reading the custom element sits inside the try, so an exception while decoding it is
        // caught and logged as well.
        try {
            String data = new String(v2TIMMessage.getCustomElem().getData());
            Gson gson = new Gson();
            // Gson maps JSON keys onto the fields by exact name, so the payload must use keys such
            // as "ipAdrr". A missing key leaves null in cmsg, and that null is copied over the
            // empty default.
            CustomQPYTeamSQTZLoginMessageBean cmsg = gson.fromJson(data, CustomQPYTeamSQTZLoginMessageBean.class);
            if (cmsg != null) {
                businessID = cmsg.businessID;
                title = cmsg.title;
                loginterminal = cmsg.loginterminal;
                loginway = cmsg.loginway;
                dates = cmsg.dates;
                ipAdrr = cmsg.ipAdrr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomQPYTeamSQTZLoginMessageBean", e.toString());
        }
        setExtra("[登录通知]");
    }

    @Override
    public String onGetDisplayString() {
        return "[登录通知]";
    }

    /**
     * The getters for title, loginterminal, loginway and ipAdrr turn null into "", but getDates
     * can still return null.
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

    public String getLoginterminal() {
        if (loginterminal==null)
        {
            return "";
        }
        return loginterminal;
    }

    public void setLoginterminal(String loginterminal) {
        this.loginterminal = loginterminal;
    }

    public String getLoginway() {
        if (loginway==null)
        {
            return "";
        }
        return loginway;
    }

    public void setLoginway(String loginway) {
        this.loginway = loginway;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getIpAdrr() {
        if (ipAdrr==null)
        {
            return "";
        }
        return ipAdrr;
    }

    public void setIpAdrr(String ipAdrr) {
        this.ipAdrr = ipAdrr;
    }
}
