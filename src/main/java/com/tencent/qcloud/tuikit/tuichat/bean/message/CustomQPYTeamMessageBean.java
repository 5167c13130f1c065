/*
 * Models a work-order update notice carried in a custom IM message. onProcessMessage resets each
 * field, parses the payload into CustomQPYTeamMsgBean through MyGsonUtils and copies the values
 * over. It logs any exception instead of rethrowing. The summary is a fixed work-order-update text
 * whatever the payload holds, so a failed parse still shows a summary while the getters return
 * empty strings.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomQPYTeamMessageBean extends TUIMessageBean {
    public String titleId;
    public String email;
    public String title;
    public String workOrderStatus;
    public String devStatus;
    public String satisfaction;
    public String phone;
    public String chainName;

    public String getTitleId() {
        return titleId;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public String getDevStatus() {
        return devStatus;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getPhone() {
        return phone;
    }

    public String getChainName() {
        return chainName;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The getters return these empty defaults if the parse throws or yields null. Once a
        // parsed object is copied, a key missing from its source becomes null instead.
        titleId = "";
        title = "";
        email = "";
        workOrderStatus = "";
        devStatus = "";
        satisfaction = "";
        phone = "";
        chainName = "";

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            CustomQPYTeamMsgBean cmsg =  MyGsonUtils.parseJSON(data, CustomQPYTeamMsgBean.class);
            if (cmsg != null) {
                titleId = cmsg.getTitleId();
                title = cmsg.getTitle();
                email = cmsg.getEmail();
                // the work order status arrives in the "status" field
                workOrderStatus = cmsg.getStatus();
                devStatus = cmsg.getDevStatus();
                satisfaction = cmsg.getSatisfaction();
                phone = cmsg.getPhone();
                chainName = cmsg.getChainName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomQPYTeamMessageBean", e.toString());
        }
        // This is the same fixed text as onGetDisplayString. It is set after the try block, so it
        // is stored even when parsing fails.
        setExtra("工单更新提醒");
    }

    @Override
    public String onGetDisplayString() {
        return "工单更新提醒";
    }
}
