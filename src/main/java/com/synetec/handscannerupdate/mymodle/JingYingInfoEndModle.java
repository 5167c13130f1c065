/*
 * Serializable holder of eleven amount and count strings, each exposed both as a public field and
 * through a getter that returns it unchanged.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class JingYingInfoEndModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * There are no setters, so values are written straight to these public fields, and the getters
     * return whatever was last assigned.
     */
    public String incomeamt;
    public String payamt;
    public String profitamt;
    public String purchaseamt;
    public String purchasebillqty;
    public String purchaseclassqty;
    public String purchaseqty;
    public String saleamt;
    public String salebillqty;
    public String saleclassqty;
    public String saleqty;

    /**
     * Returns the raw string, or null if never set; neither this getter nor any other here parses
     * or defaults a value.
     */
    public String getIncomeamt() {
        return incomeamt;
    }

    public String getPayamt() {
        return payamt;
    }

    /**
     * profitamt is stored as given, not computed from incomeamt and payamt, so nothing keeps the
     * three consistent.
     */
    public String getProfitamt() {
        return profitamt;
    }

    public String getPurchaseamt() {
        return purchaseamt;
    }

    public String getPurchasebillqty() {
        return purchasebillqty;
    }

    public String getPurchaseclassqty() {
        return purchaseclassqty;
    }

    public String getPurchaseqty() {
        return purchaseqty;
    }

    public String getSaleamt() {
        return saleamt;
    }

    public String getSalebillqty() {
        return salebillqty;
    }

    public String getSaleclassqty() {
        return saleclassqty;
    }

    public String getSaleqty() {
        return saleqty;
    }
}
