/*
 * Opens a chat page through the core's named activity routing, passing chat id, type, name, group
 * type and a temporary-message flag in a bundle.
 */
package com.tencent.qcloud.tuikit.tuicontact.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

/**
 * 联系人组件工具：打开聊天页面
 */
public class ContactUtils {

    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        // The temporary-message flag defaults to 0.
        startChatActivity(chatId, chatType, chatName, groupType, 0);
    }

    /**
     * chatType 1 单聊，2 群聊；chatIsFalseNews 为 1 时聊天页添加临时消息条目
     */
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType, int chatIsFalseNews) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putInt("chatType", chatType);
        bundle.putString("chatName", chatName);
        bundle.putString("groupType", groupType);
        bundle.putInt("chatIsFalseNews", chatIsFalseNews);
        // Only type 2 routes to the group chat page; every other type, including 1, opens the
        // one-to-one page.
        TUICore.startActivity(chatType == 2 ? "TUIGroupChatActivity" : "TUIC2CChatActivity", bundle);
    }
}
