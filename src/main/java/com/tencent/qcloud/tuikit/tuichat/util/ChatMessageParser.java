package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/**
 * IM 消息解析为聊天消息对象，无法解析的返回 null
 */
public class ChatMessageParser {

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        if (message == null || message.getTextElem() == null) return null;
        TUIMessageBean bean = new TextMessageBean();
        bean.setV2TIMMessage(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
