/*
 * Serializable holder of four public strings: companyname, companyman, telephone and companyid.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ShopBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyname;
    public String companyman;
    public String telephone;
    public String companyid;
}
