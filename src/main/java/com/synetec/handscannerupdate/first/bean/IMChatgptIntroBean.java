/*
 * Holds a single toAccount string behind a plain getter and setter, with no other logic.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMChatgptIntroBean {
    private String toAccount;

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }
}
