/*
 * Carries a single IM account string as a parameter bean; the field stays null until setImAccount
 * is called.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMAccountParamsBean {
    
    private String imAccount;

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
