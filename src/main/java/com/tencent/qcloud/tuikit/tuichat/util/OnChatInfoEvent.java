/*
 * Mutable event holder filled through setters and then posted on the event bus;
 * updateMsgLikeStatus in TUIChatUtils builds one for the assistant account's like state. Every
 * field starts as null or zero until it is set.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 聊天消息发往 AI、点赞等的事件：会话用户、会话信息、消息 key、自定义数据、点赞状态
 */
public class OnChatInfoEvent {
    private String imUserId;
    private ChatInfo chatInfo;
    private String msgKey;
    private String data;
    /**
     * Like state kept as an int and passed through exactly as the caller gives it.
     */
    private int isLike;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
