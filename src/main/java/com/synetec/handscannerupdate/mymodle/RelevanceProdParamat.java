/*
 * Serializable holder of seventeen public strings with no logic; supplier and customer fields sit
 * side by side, and nothing checks that a supplier entry and its customer counterpart agree or are
 * both set.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class RelevanceProdParamat implements Serializable {
    private static final long serialVersionUID = 1L;

    public String customerRentId;
    public String customerChainId;
    public String customerCompanyId;
    public String supplierProdId;
    public String supplierProdName;
    public String supplierDrawingNo;
    public String supplierFitCarName;
    public String customerProdId;
    public String customerProdName;
    public String customerBrandName;
    public String customerDrawingNo;
    public String customerUUID;
    public String customerFitCarName;
    public String ProductSource;
    public String customerFitCarUUID;
    /**
     * mainKey and mainKeyUUID are separate strings; setting one does not fill the other.
     */
    public String mainKey;
    public String mainKeyUUID;
}
