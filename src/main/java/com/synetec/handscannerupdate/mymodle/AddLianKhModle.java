/*
 * Serializable holder of five public string fields with no logic; is_erp is kept as text, not a
 * boolean.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class AddLianKhModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyid;
    public String companyimageurl;
    public String ftypetitle;
    public String companyname;
    public String is_erp;
}
