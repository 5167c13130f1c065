/*
 * Group profile on top of the shared chat info: owner, name, type string, join mode, an all-muted
 * flag and a do-not-disturb flag. The constructor sets chat type 2, the value ContactUtils routes
 * to the group chat page.
 */
package com.tencent.qcloud.tuikit.tuigroup.bean;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 群资料：群名、群类型、群主、加群方式、全员禁言、消息接收选项
 */
public class GroupInfo extends ChatInfo {
    /**
     * Public field, read and written directly instead of through accessors.
     */
    public String owner;
    private String groupName;
    private String groupType;
    private int joinType;
    private boolean allMuted;
    /**
     * Only a boolean is kept here, not the SDK's numeric receive option code.
     */
    private boolean messageReceiveOption;

    public GroupInfo() {
        setType(2);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
    }

    /**
     * true 表示接收但不提醒（免打扰）
     */
    public boolean getMessageReceiveOption() {
        return messageReceiveOption;
    }

    public void setMessageReceiveOption(boolean messageReceiveOption) {
        this.messageReceiveOption = messageReceiveOption;
    }
}
