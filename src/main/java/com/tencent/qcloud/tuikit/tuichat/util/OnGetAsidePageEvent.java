/*
 * Carries a side page result string together with the chat target: group flag, peer IM id, group
 * name and group leader account id. All fields are public and set by the constructor.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * IM 侧边栏页面数据返回事件
 */
public class OnGetAsidePageEvent {
    public String result;
    /**
     * Group flag stored as an int, not a boolean.
     */
    public int isGroup;
    public String toIMUserId;
    public String groupName;
    public String groupLeaderAccountId;

    public OnGetAsidePageEvent(String result, int isGroup, String toIMUserId, String groupName, String groupLeaderAccountId) {
        this.result = result;
        this.isGroup = isGroup;
        this.toIMUserId = toIMUserId;
        this.groupName = groupName;
        this.groupLeaderAccountId = groupLeaderAccountId;
    }
}
