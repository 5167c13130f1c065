/*
 * Process-wide singleton, created eagerly, that stores one unread count listener; each set call
 * replaces the previous listener, and passing null clears it.
 */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.interfaces.UpdateMsgCountEventListener;

/**
 * 会话组件服务：保存未读总数监听
 */
public class TUIConversationService {
    private static final TUIConversationService instance = new TUIConversationService();
    private UpdateMsgCountEventListener updateMsgCountEventListener;

    public static TUIConversationService getInstance() {
        return instance;
    }

    public void setUpdateMsgCountEventListener(UpdateMsgCountEventListener listener) {
        this.updateMsgCountEventListener = listener;
    }
}
