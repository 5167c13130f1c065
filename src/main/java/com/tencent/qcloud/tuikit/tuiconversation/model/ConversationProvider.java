/*
 * Wraps IM SDK conversation calls: pinning, fetching one conversation, and reading or setting
 * one-to-one receive options. Every SDK callback becomes a UI kit callback whose errors carry the
 * TUIConversation module name. Do-not-disturb is a boolean on this side and is mapped onto the
 * SDK's receive option codes.
 */
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

import java.util.List;

/**
 * 会话数据：置顶、单聊消息免打扰、查询会话
 */
public class ConversationProvider {
    private static final String MODULE = "TUIConversation";
    /**
     * SDK receive option codes used here: 0 receives and notifies, 2 receives without notifying.
     */
    private static final int RECEIVE_MESSAGE = 0;
    private static final int RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    /**
     * Adapts a no-value SDK callback to a typed one by delivering the preset result on success,
     * e.g. the do-not-disturb flag that was requested.
     */
    private static <T> V2TIMCallback callback(IUIKitCallback<T> callback, T result) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        };
    }

    public void setConversationTop(String conversationId, boolean isTop, IUIKitCallback<Void> callback) {
        // Pinning returns nothing, so success passes null.
        V2TIMManager.getConversationManager().pinConversation(conversationId, isTop, callback(callback, null));
    }

    public void getConversationInfo(String conversationId, IUIKitCallback<V2TIMConversation> callback) {
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                callback.onSuccess(conversation);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /**
     * 返回 true 表示接收但不提醒（免打扰）
     */
    public void getC2CReceiveMessageOpt(List<String> userIdList, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIdList, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> infos) {
                // Only the first entry is read, so with several user ids the answer reflects
                // whichever comes back first; an empty list gives false, as does any option code
                // other than 2.
                callback.onSuccess(!infos.isEmpty() && infos.get(0).getC2CReceiveMessageOpt() == RECEIVE_NOT_NOTIFY_MESSAGE);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /**
     * isNotDisturb 为 true 时接收但不提醒
     */
    public void setC2CReceiveMessageOpt(List<String> userIdList, boolean isNotDisturb, IUIKitCallback<Boolean> callback) {
        // false always maps to plain receive, never to any other SDK option.
        int opt = isNotDisturb ? RECEIVE_NOT_NOTIFY_MESSAGE : RECEIVE_MESSAGE;
        // On success the callback echoes the flag that was set.
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIdList, opt, callback(callback, isNotDisturb));
    }
}
