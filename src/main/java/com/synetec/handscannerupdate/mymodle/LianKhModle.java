/*
 * Serializable holder of nine public string fields with no logic; balanceamt and predictamt are
 * text, so callers parse any amounts.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LianKhModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String vendorxpartsid;
    public String companyname;
    public String name;
    public String balanceamt;
    public String tel;
    public String mobie;
    public String id;
    public String predictamt;
    public String linkman;
}
