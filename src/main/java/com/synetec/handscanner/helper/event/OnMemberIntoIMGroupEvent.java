/*
 * Carries a group id and group name; either may be stored as null, but the getters never return
 * null.
 */
package com.synetec.handscanner.helper.event;

/**
 * describe:添加成员进入IM群聊的回调
 */
public class OnMemberIntoIMGroupEvent {
    private String groupId;
    private String groupName;


    public OnMemberIntoIMGroupEvent(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        // Null becomes an empty string, so readers can compare or display it without a null check;
        // getGroupName does the same.
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
