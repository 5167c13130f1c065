/*
 * Serializable holder of micrologo, companyname and telephone strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class ShopCompanyInfo implements Serializable {
    public String micrologo;
    public String companyname;
    public String telephone;
}
