/*
 * Serializable holder for a single openid string, stored and returned unchanged.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class WXInfoBean implements Serializable {

    public String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
