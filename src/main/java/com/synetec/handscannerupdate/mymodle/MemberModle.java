/*
 * Serializable holder of seven public strings with no logic; coordinate is one string, so callers
 * must parse any numbers inside it.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MemberModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String doorimage;
    public String companyname;
    public String companyman;
    public String telephone;
    public String address;
    public String customerxpartsid;
    public String coordinate;
}
