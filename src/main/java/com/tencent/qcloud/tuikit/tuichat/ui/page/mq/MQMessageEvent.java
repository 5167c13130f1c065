/*
 * Immutable event carrying the text of one received message, fixed when it is constructed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page.mq;

/**
 * MQTT 收到消息的事件，message 为消息文本
 */
public class MQMessageEvent {
    private final String message;

    public MQMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
