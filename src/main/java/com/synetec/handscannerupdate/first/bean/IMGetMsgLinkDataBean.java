/*
 * Holder of five URL strings and a msg string, each behind a getter and setter.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMGetMsgLinkDataBean {

    private String fourSUrl;
    private String inventoryUrl;
    private String manualUrl;
    private String stockUrl;
    private String msg ;
    private String stockDetailUrl ;

    public String getFourSUrl() {
        return fourSUrl;
    }

    public void setFourSUrl(String fourSUrl) {
        this.fourSUrl = fourSUrl;
    }

    public String getInventoryUrl() {
        return inventoryUrl;
    }

    public void setInventoryUrl(String inventoryUrl) {
        this.inventoryUrl = inventoryUrl;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public String getStockUrl() {
        return stockUrl;
    }

    public void setStockUrl(String stockUrl) {
        this.stockUrl = stockUrl;
    }

    /**
     * Unlike the URL getters, which return null as stored, this turns a null msg into "", so
     * callers can append or compare it without a null check.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStockDetailUrl() {
        return stockDetailUrl;
    }

    public void setStockDetailUrl(String stockDetailUrl) {
        this.stockDetailUrl = stockDetailUrl;
    }
}
