/*
 * Serializable settings of one chat. The base chat activity fills them from its launch extras and
 * passes them to the chat fragment in a Bundle, and the presenter reads and updates them. Every
 * field it holds must itself be serializable for the Bundle round trip.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.io.Serializable;

/**
 * 聊天会话信息：会话 id、名称、类型（1 单聊，2 群聊）、草稿、定位消息
 */
public class ChatInfo implements Serializable {
    /**
     * Peer user id or group id. Presenters compare it as String.valueOf(id), so a null id becomes
     * "null" instead of throwing.
     */
    private String id;
    private String chatName;
    /**
     * Defaults to 1. After a send, the presenter routes type 2 as a group chat.
     */
    private int type = 1;
    private boolean topChat;
    private DraftInfo draft;
    /**
     * Set by the presenter to the message bean of the latest text this user sent successfully.
     */
    private TUIMessageBean locateMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public TUIMessageBean getLocateMessage() {
        return locateMessage;
    }

    public void setLocateMessage(TUIMessageBean locateMessage) {
        this.locateMessage = locateMessage;
    }
}
