/*
 * Holds a created group's id and name; unlike IMCreateGustGroupDataBean, it does not implement
 * Serializable.
 */
package com.synetec.handscannerupdate.first.bean.im;

/**
 * 创建 IM 群组返回的群信息
 */
public class IMCreateIMGroupDataBean {
    public String groupId;
    public String groupName;

    public String getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
}
