/*
 * Plain event holder for the chat page. The three-argument constructor sets the user, chat info
 * and type; the message text is only set through setMsg and otherwise stays null. Chat info can
 * only be given at construction.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 聊天页事件：会话用户、会话信息、事件类型（1 点数不足，2 添加临时消息，3 移除临时消息）及附带内容
 */
public class OnChatEvent {
    private String imUserId;
    private ChatInfo chatInfo;
    private int eventType;
    private String msg;

    /**
     * Leaves every field at its default: null strings and chat info, type 0.
     */
    public OnChatEvent() {
    }

    public OnChatEvent(String imUserId, ChatInfo chatInfo, int eventType) {
        this.imUserId = imUserId;
        this.chatInfo = chatInfo;
        this.eventType = eventType;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
