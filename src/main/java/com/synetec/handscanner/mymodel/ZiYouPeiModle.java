/*
 * Represents one item row for Gson. It has twenty @Expose fields whose getters and setters store
 * and return values unchanged, and eighteen public fields without @Expose, two of them booleans.
 * Every exposed value, including quantity, price and stock figures, is a String, so callers must
 * parse before calculating. The class has no constructor or logic, so all fields start at Java
 * defaults: null for Strings and false for booleans.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class ZiYouPeiModle {
    public boolean isSelect;

    //个人恢复存值字段
    public String ycbomid;
    /**
     * A String here but an Integer in SaoMaCangModle, so copying between the two classes needs
     * parsing and a null check.
     */
    @Expose
    private String prodid;
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private String drawingno;
    @Expose
    private String spec;//规格
    @Expose
    private String fitcarname;
    @Expose
    private String addressname;//车型
    /**
     * Stored as text. Integer.parseInt or Double.parseDouble on a null or blank value throws, so
     * check before converting, and the same applies to fprice and the stock fields.
     */
    @Expose
    private String fqty;//数量
    @Expose
    private String fprice;//价格
    @Expose
    private String storename;
    @Expose
    private String stkid;
    @Expose
    private String whid;
    @Expose
    private String defaultimage;
    @Expose
    private String onlineqty;//线上库存
    @Expose
    private String purnotdepot;

    public String remark;
    @Expose
    private String usedforsell;//专用件
    @Expose
    private String cansale;//可售库存
    @Expose
    private String lastsaleprice;//上次售价
    @Expose
    private String saleprice;//售价
    /**
     * A String, so if rows are ordered by it, plain string comparison puts "10" before "9" unless
     * the value is parsed first.
     */
    @Expose
    private String rowno;

    public String lmTotal;
    public String featurecodes;
    /**
     * vebdorid and vendorid are separate fields, so setting one leaves the other unchanged.
     */
    public String vebdorid;
    public String isexigence;
    /**
     * Held on each item and false until assigned.
     */
    public boolean isLastPage;
    public String isbatchcontrol;
    public String chainid;
    /**
     * A String, so the rate must be parsed into a number before it can be used in any price
     * calculation.
     */
    public String storetaxrate;//对应含税价 = 成本*（1+storetaxrate)
    public String customerid;
    public String supplyname_;
    public String vendorid;//供应商id
    public String purlimitprice;//供应商限价
    public String usePrice;//生意测算最低限价
    public String brandname;//品牌名字
    public String ispushtovendor;//flag


    public String getProdid() {
        return prodid;
    }

    /**
     * Setters in this class assign the argument as given, with no trimming, validation or null
     * check, and getters return the stored reference.
     */
    public void setProdid(String prodid) {
        this.prodid = prodid;
    }


    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The drawingno
     */
    public String getDrawingno() {
        return drawingno;
    }

    /**
     * @param drawingno The drawingno
     */
    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    /**
     * @return The spec
     */
    public String getSpec() {
        return spec;
    }

    /**
     * @param spec The spec
     */
    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * @return The fitcarname
     */
    public String getFitcarname() {
        return fitcarname;
    }

    /**
     * @param fitcarname The fitcarname
     */
    public void setFitcarname(String fitcarname) {
        this.fitcarname = fitcarname;
    }

    /**
     * @return The addressname
     */
    public String getAddressname() {
        return addressname;
    }

    /**
     * @param addressname The addressname
     */
    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    /**
     * @return The fqty
     */
    public String getFqty() {
        return fqty;
    }

    /**
     * @param fqty The fqty
     */
    public void setFqty(String fqty) {
        this.fqty = fqty;
    }

    /**
     * @return The fprice
     */
    public String getFprice() {
        return fprice;
    }

    /**
     * @param fprice The fprice
     */
    public void setFprice(String fprice) {
        this.fprice = fprice;
    }

    /**
     * @return The storename
     */
    public String getStorename() {
        return storename;
    }

    /**
     * @param storename The storename
     */
    public void setStorename(String storename) {
        this.storename = storename;
    }

    /**
     * @return The stkid
     */
    public String getStkid() {
        return stkid;
    }

    /**
     * @param stkid The stkid
     */
    public void setStkid(String stkid) {
        this.stkid = stkid;
    }

    /**
     * @return The whid
     */
    public String getWhid() {
        return whid;
    }

    /**
     * @param whid The whid
     */
    public void setWhid(String whid) {
        this.whid = whid;
    }

    /**
     * @return The defaultimage
     */
    public String getDefaultimage() {
        return defaultimage;
    }

    /**
     * @param defaultimage The defaultimage
     */
    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
    }

    public String getOnlineqty() {
        return onlineqty;
    }

    public void setOnlineqty(String onlineqty) {
        this.onlineqty = onlineqty;
    }

    public String getPurnotdepot() {
        return purnotdepot;
    }

    public void setPurnotdepot(String purnotdepot) {
        this.purnotdepot = purnotdepot;
    }

    public String getUsedforsell() {
        return usedforsell;
    }

    public void setUsedforsell(String usedforsell) {
        this.usedforsell = usedforsell;
    }

    public String getCansale() {
        return cansale;
    }

    public void setCansale(String cansale) {
        this.cansale = cansale;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getLastsaleprice() {
        return lastsaleprice;
    }

    public void setLastsaleprice(String lastsaleprice) {
        this.lastsaleprice = lastsaleprice;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }
}
