package com.synetec.handscanner.mymodel;

public class JudgeHaveMidModel {
    private String price;
    private String qty;
    private String id;
    private String isexigence;
    private String ispushtovendor;
    private String purprice;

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
