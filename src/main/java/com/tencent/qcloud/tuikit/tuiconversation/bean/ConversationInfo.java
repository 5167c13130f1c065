package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * 会话：会话 id、对方用户或群 id、标题、是否群聊
 */
public class ConversationInfo {
    private String conversationId;
    private String id;
    private String title;
    private boolean group;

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
}
