/*
 * Six public strings, price, qty, id, isexigence, ispushtovendor and purprice, each with a getter.
 * The two is-prefixed flags are strings, not booleans, and price and purprice are kept as separate
 * values.
 */
package com.synetec.handscanner.mymodel;

public class JudgeHaveMidModel {
    public String price;
    public String qty;
    public String id;
    public String isexigence;
    public String ispushtovendor;
    public String purprice;

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getId() {
        return id;
    }

    public String getIsexigence() {
        return isexigence;
    }

    public String getIspushtovendor() {
        return ispushtovendor;
    }

    public String getPurprice() {
        return purprice;
    }
}
