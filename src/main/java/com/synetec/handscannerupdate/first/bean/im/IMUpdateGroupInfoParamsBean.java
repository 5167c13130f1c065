/*
 * Parameter bean for updating a group's settings, carrying the group id and an invite-join option.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMUpdateGroupInfoParamsBean {
    private String groupId;
    /**
     * Stored as a free String, so nothing here limits it to known option values.
     */
    private String inviteJoinOption; // 邀请成员入群选项

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInviteJoinOption() {
        return inviteJoinOption;
    }

    public void setInviteJoinOption(String inviteJoinOption) {
        this.inviteJoinOption = inviteJoinOption;
    }
}
