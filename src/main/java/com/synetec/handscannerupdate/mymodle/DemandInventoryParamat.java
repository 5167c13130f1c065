/*
 * Serializable holder of twelve public string fields with no logic; capitalised names such as
 * BrandName are kept as written, and Index and RetailPrice are strings, not numbers.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DemandInventoryParamat implements Serializable {
    private static final long serialVersionUID = 1L;

    public String BrandName;
    public String DrawingNo;
    public String FitcarName;
    public String Index;
    public String Picurl;
    public String ProdName;
    public String RetailPrice;
    public String ProductSource;
    public String customerProdId;
    public String customerRentId;
    public String customerChainId;
    public String customerCompanyId;
}
