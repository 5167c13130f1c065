/*
 * Serializable holder of seven public string fields with no logic; coordinate and servicestel are
 * text, so callers parse any numbers themselves.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class GetCompanyByXpartsId implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pricegrade;
    public String companyimageurl;
    public String micrologo;
    public String secondleveldomain;
    public String coordinate;
    public String servicestel;
    public String templetid;
}
