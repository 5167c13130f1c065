/*
 * Parameter bean for creating an IM group: a group name, a rent id, the member accounts and the
 * owner account, each a String stored as given.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMCreateIMGroupParamsBean {
    private String groupName;
    private String rentId;
    /**
     * Holds all member accounts in one String; nothing here splits, trims or validates it.
     */
    private String imAccounts;
    private String ownerAccount; // 创建人的账号

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getImAccounts() {
        return imAccounts;
    }

    public void setImAccounts(String imAccounts) {
        this.imAccounts = imAccounts;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }
}
