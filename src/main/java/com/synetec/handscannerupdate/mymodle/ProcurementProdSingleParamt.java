/*
 * Serializable holder of thirteen public strings with no logic; mixed capitalisation such as
 * BrandName beside customerProdId is kept as written, and qty and RetailPrice are text.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ProcurementProdSingleParamt implements Serializable {
    private static final long serialVersionUID = 1L;

    public String supplierProdid;
    public String BrandName;
    public String Picurl;
    public String DrawingNo;
    public String FitcarName;
    public String RetailPrice;
    public String ProdName;
    public String ProductSource;
    public String customerProdId;
    public String customerRentId;
    public String customerChainId;
    public String customerCompanyId;
    public String qty;
}
