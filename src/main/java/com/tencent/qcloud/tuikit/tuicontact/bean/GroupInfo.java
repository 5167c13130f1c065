/*
 * Group creation data layered on the shared chat info: name, type string, join mode and member
 * list. The constructor sets chat type 2, the value ContactUtils routes to the group chat page, so
 * every instance starts as a group chat.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.List;

/**
 * 建群信息：群名、群类型、加群方式、成员
 */
public class GroupInfo extends ChatInfo {
    private String groupName;
    private String groupType;
    private int joinType;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show up here.
     */
    private List<GroupMemberInfo> memberDetails;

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

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }
}
