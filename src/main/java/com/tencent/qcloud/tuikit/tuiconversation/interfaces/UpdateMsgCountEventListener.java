/*
 * Callback that receives the total unread message count as a long.
 */
package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

/**
 * 会话未读总数变化回调
 */
public interface UpdateMsgCountEventListener {
    void updateTotalUnreadMsgCount(long count);
}
