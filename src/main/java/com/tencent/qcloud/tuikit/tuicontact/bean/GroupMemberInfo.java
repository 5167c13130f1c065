/*
 * Serializable group member holding just an account id, set and read through accessors.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupMemberInfo implements Serializable {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
