/*
 * Carries an item's price history for Gson as text. It has six @Expose fields whose getters and
 * setters store values unchanged, plus two public fields without @Expose. Prices and dates are all
 * Strings, so any arithmetic or date comparison must parse them first.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class SelectPeiHistoryModle {

//    进货价格 purlastprice
//    购货时间 lastpurtime
//    售货价格 lastsaleprice
//    售货时间 lastsaledate
//    报价 qoutedprice

    @Expose
    private String purlastprice;
    @Expose
    private String lastpurtime;
    @Expose
    private String lastsaleprice;
    @Expose
    private String lastsaledate;
    /**
     * Gson matches the JSON key spelled exactly as this field, qoutedprice, so changing the
     * spelling unbinds it.
     */
    @Expose
    private String qoutedprice;
    @Expose
    private String lastquotedate;

    public String purlastpriceview;
    public String lastreturnprice;

    public String getPurlastprice() {
        return purlastprice;
    }

    public void setPurlastprice(String purlastprice) {
        this.purlastprice = purlastprice;
    }

    public String getLastpurtime() {
        return lastpurtime;
    }

    public void setLastpurtime(String lastpurtime) {
        this.lastpurtime = lastpurtime;
    }

    public String getLastsaleprice() {
        return lastsaleprice;
    }

    public void setLastsaleprice(String lastsaleprice) {
        this.lastsaleprice = lastsaleprice;
    }

    public String getLastsaledate() {
        return lastsaledate;
    }

    public void setLastsaledate(String lastsaledate) {
        this.lastsaledate = lastsaledate;
    }

    public String getQoutedprice() {
        return qoutedprice;
    }

    public void setQoutedprice(String qoutedprice) {
        this.qoutedprice = qoutedprice;
    }

    public String getLastquotedate() {
        return lastquotedate;
    }

    public void setLastquotedate(String lastquotedate) {
        this.lastquotedate = lastquotedate;
    }

}
