/*
 * Turns an IM SDK message into a chat message bean, or null when the message is null or of a kind
 * this parser does not handle.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/**
 * IM 消息解析为聊天消息对象（文本消息；AI 助理 qpyun.chatgpt 发来的自定义消息），无法解析的返回 null
 */
public class ChatMessageParser {

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        if (message == null) return null;
        TUIMessageBean bean;
        // A text element wins over a custom one; a custom element becomes an AI bean only when the
        // sender id contains the fixed assistant account id, and String.valueOf turns a null
        // sender into "null" instead of throwing.
        if (message.getTextElem() != null) bean = new TextMessageBean();
        else if (message.getCustomElem() != null && String.valueOf(message.getSender()).contains("qpyun.chatgpt")) bean = new CustomChatGPTMsgBean();
        else return null;
        // The bean gets the raw message attached before onProcessMessage runs on it.
        bean.setV2TIMMessage(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
