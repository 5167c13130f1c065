/*
 * Reuses the single chat presenter flow and switches its three SDK hooks to a group. Incoming
 * messages match on group id, history comes from the group list, and sends go to the group with no
 * receiving user.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * 群聊逻辑：按群 id 收发消息、加载群历史消息
 */
public class GroupChatPresenter extends C2CChatPresenter {

    @Override
    protected boolean isCurrentChat(V2TIMMessage msg) {
        // Group messages match on group id; a message without one never matches.
        return String.valueOf(chatInfo.getId()).equals(msg.getGroupID());
    }

    @Override
    protected void loadHistory(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE_COUNT, null, callback);
    }

    @Override
    protected void send(V2TIMMessage message, V2TIMSendCallback<V2TIMMessage> callback) {
        // The receiving user is null and the chat id is passed as the group.
        V2TIMManager.getMessageManager().sendMessage(message, null, chatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
    }
}
