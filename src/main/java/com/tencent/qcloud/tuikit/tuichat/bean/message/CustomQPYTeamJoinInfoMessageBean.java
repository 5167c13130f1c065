/*
 * Builds a team join request message from an IM custom element. The element's bytes are parsed as
 * JSON into a throwaway instance of this class, its five fields are copied over, and "[title]"
 * becomes the message's extra summary. Parse failures are logged, not thrown.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 团队加入申请信息。The payload is parsed with Gson into a fresh instance of this class, so the
 * field names are the JSON keys.
 */
public class CustomQPYTeamJoinInfoMessageBean extends TUIMessageBean {

    public String title;//标题
    public String username;//申请人名称
    public String mobile;//手机号
    public String msg;//内容
    public String portrait;//头像

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Resetting first means a missing custom element or bad JSON leaves empty strings. A key
        // absent from valid JSON still copies null into that field.
        title = "";
        username = "";
        mobile = "";
        msg = "";
        portrait = "";
        try {
            // Decodes the bytes with the platform default charset.
            String data = new String(v2TIMMessage.getCustomElem().getData());
            CustomQPYTeamJoinInfoMessageBean cmsg = new Gson().fromJson(data, CustomQPYTeamJoinInfoMessageBean.class);
            if (cmsg != null) {
                title = cmsg.title;
                username = cmsg.username;
                mobile = cmsg.mobile;
                msg = cmsg.msg;
                portrait = cmsg.portrait;
            }
        } catch (Exception e) {
            TUIChatLog.e("CustomQPYTeamJoinInfoMessageBean", e.toString());
        }
        // Runs even after a parse error, so the extra is always set. {"title":"Join"} gives
        // "[Join]", a failed parse gives "[]", and valid JSON with no title gives "[null]".
        setExtra(onGetDisplayString());
    }

    @Override
    public String onGetDisplayString() {
        return "[" + title + "]";
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getPortrait() {
        return portrait;
    }
}
