/*
 * Immutable event holding a conversation user id, set in the constructor and read through its
 * getter.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * 进入会话后自动发消息的事件，imUserId 为会话用户
 */
public class OnConversationEvent {
    private final String imUserId;

    public OnConversationEvent(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImUserId() {
        return imUserId;
    }
}
