/*
 * Base for chat list items. It wraps one IM message, and subclasses fill their content and the
 * extra summary in onProcessMessage. The getters read ids and sender details from the wrapped
 * message, falling back to an empty string, 0 or false when none is set.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * 聊天消息基类：持有 IM 消息，子类解析自定义内容
 */
public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String id;
    /**
     * Summary text the default list row displays. Subclasses set it while processing a message.
     */
    private String extra;
    /**
     * Set by the presenter after a successful send.
     */
    private String automaticChatId;

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public String getId() {
        // An explicit id wins, then the wrapped message's id. The result is null only when neither
        // exists, for example a bean built without a message and never given an id.
        return id != null || v2TIMMessage == null ? id : v2TIMMessage.getMsgID();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAutomaticChatId() {
        return automaticChatId;
    }

    public void setAutomaticChatId(String automaticChatId) {
        this.automaticChatId = automaticChatId;
    }

    public int getMsgType() {
        // 0 when no message is wrapped.
        return v2TIMMessage == null ? 0 : v2TIMMessage.getElemType();
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public boolean isGroup() {
        // A message counts as a group message only when its group id is non-empty.
        return v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID());
    }

    public String getUserId() {
        return v2TIMMessage == null ? "" : v2TIMMessage.getUserID();
    }

    public String getGroupId() {
        return v2TIMMessage == null ? "" : v2TIMMessage.getGroupID();
    }

    public String getSender() {
        return v2TIMMessage == null ? "" : v2TIMMessage.getSender();
    }

    public String getNickName() {
        return v2TIMMessage == null ? "" : v2TIMMessage.getNickName();
    }

    public String getFaceUrl() {
        return v2TIMMessage == null ? "" : v2TIMMessage.getFaceUrl();
    }
}
