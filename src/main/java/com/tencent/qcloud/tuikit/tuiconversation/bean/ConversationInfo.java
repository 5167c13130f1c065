/*
 * Conversation list entry with ids, title, group flag, pin state and last message time. Its
 * natural order puts pinned entries first and then newer messages first, so sorting a list of
 * entries gives the display order.
 */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * 会话：会话 id、对方用户或群 id、标题、是否群聊、是否置顶、最后消息时间；排序为置顶在前、最近的在前
 */
public class ConversationInfo implements Comparable<ConversationInfo> {
    private String conversationId;
    private String id;
    private String title;
    private boolean group;
    private boolean top;
    private long lastMessageTime;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    @Override
    public int compareTo(ConversationInfo other) {
        // Pin state decides first: a pinned entry sorts before an unpinned one whatever their
        // times.
        if (top != other.top) return top ? -1 : 1;
        // The arguments are swapped to put the newest first, e.g. times 200 and 100 put the 200
        // entry ahead; equal times compare as 0.
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }
}
