/*
 * Event carrying a voice message's text in a public field set by the constructor.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * 朗读语音消息的事件
 */
public class OnVoiceEvent {
    public String voiceMessage;

    public OnVoiceEvent(String voiceMessage) {
        this.voiceMessage = voiceMessage;
    }
}
