/*
 * Converts IM SDK conversations into list entries and tells whether an entry still lacks its
 * target id.
 */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 会话转换
 */
public class ConversationUtils {
    /**
     * Conversation type value treated as a group; every other type is handled as one-to-one.
     */
    private static final int GROUP = 2;

    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> conversationList) {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation conversation : conversationList) {
            ConversationInfo info = new ConversationInfo();
            boolean isGroup = conversation.getType() == GROUP;
            info.setConversationId(conversation.getConversationID());
            info.setGroup(isGroup);
            // Group entries take the group id, all others the user id.
            info.setId(isGroup ? conversation.getGroupID() : conversation.getUserID());
            info.setTop(conversation.isPinned());
            // No last message gives time 0, which sorts the entry after every entry that has a
            // later message, unless it is pinned.
            info.setLastMessageTime(conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getTimestamp());
            // An empty show name falls back to the target id.
            info.setTitle(TextUtils.isEmpty(conversation.getShowName()) ? info.getId() : conversation.getShowName());
            list.add(info);
        }
        return list;
    }

    /**
     * 会话对象 id 还未取到时需要再次更新
     */
    public static boolean isNeedUpdate(ConversationInfo conversationInfo) {
        // True when the id is null or empty.
        return TextUtils.isEmpty(conversationInfo.getId());
    }
}
