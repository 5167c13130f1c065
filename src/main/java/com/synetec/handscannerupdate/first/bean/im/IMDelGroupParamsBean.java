/*
 * Identifies a group to delete by group id and rent id. Both are plain Strings that stay null
 * until set, and nothing here validates them.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMDelGroupParamsBean {
    private String groupId;
    private String rentId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }
}
