package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class JingYingInfoEndModle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String incomeamt;
    private String payamt;
    private String profitamt;
    private String purchaseamt;
    private String purchasebillqty;
    private String purchaseclassqty;
    private String purchaseqty;
    private String saleamt;
    private String salebillqty;
    private String saleclassqty;
    private String saleqty;

    public String getIncomeamt() {
        return incomeamt;
    }

    public String getPayamt() {
        return payamt;
    }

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
