/*
 * Holds one item record for Gson. Fourteen @Expose fields each have a getter and setter that only
 * store or return the value, and twelve public fields have no accessors. Gson binds each field to
 * the JSON key spelled exactly like the field, so renaming a field changes the key it maps to.
 * Numbers come in mixed forms: boxed Integer and Double, one primitive double, and several values
 * kept as String.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class SaoMaCangModle {


    @Expose
    private String code;
    @Expose
    private String name;
    //销售总表body修改参数
    public String qty;
    public String price;
    public String prodcode;
    public String batch;
    public String batchcode;
    public String batchcodenum;
    public String actualbatchcodenum;
    public String salmid;
    public String detailid;
    /**
     * Primitive double, so it reads 0.0 until assigned, while the String prices around it start as
     * null.
     */
    public double lastpurprice;
    public String lastsaleprice;
    @Expose
    private String cansale;
    @Expose
    private Integer prodid;
    @Expose
    private String drawingno;
    @Expose
    private String supplyid;
    @Expose
    private String referscode;
    /**
     * Boxed Integer that stays null when its key is missing from the JSON, and unboxing it into an
     * int then throws NullPointerException. The same holds for prodid, whid, fprice and saleprice.
     */
    @Expose
    private Integer fqty;
    @Expose
    private Double fprice;
    @Expose
    private String storename;
    @Expose
    private String stkid;
    /**
     * Kept as Integer while defaultwhid is a String, so comparing the two needs a conversion
     * first.
     */
    @Expose
    private Integer whid;
    @Expose
    private String defaultwhid;
    @Expose
    private Double saleprice;
    public String storetaxrate;//税率

    /**
     * @return The cansale
     */
    public String getCansale() {
        return cansale;
    }

    /**
     * @param cansale The cansale
     */
    public void setCansale(String cansale) {
        this.cansale = cansale;
    }

    public Integer getProdid() {
        return prodid;
    }

    public void setProdid(Integer prodid) {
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
     * @return The supplyid
     */
    public String getSupplyid() {
        return supplyid;
    }

    /**
     * @param supplyid The supplyid
     */
    public void setSupplyid(String supplyid) {
        this.supplyid = supplyid;
    }

    public String getReferscode() {
        return referscode;
    }

    public void setReferscode(String referscode) {
        this.referscode = referscode;
    }

    public Integer getFqty() {
        return fqty;
    }

    public void setFqty(Integer fqty) {
        this.fqty = fqty;
    }

    public Double getFprice() {
        return fprice;
    }

    public void setFprice(Double fprice) {
        this.fprice = fprice;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStkid() {
        return stkid;
    }

    public void setStkid(String stkid) {
        this.stkid = stkid;
    }

    public Integer getWhid() {
        return whid;
    }

    public void setWhid(Integer whid) {
        this.whid = whid;
    }

    public String getDefaultwhid() {
        return defaultwhid;
    }

    public void setDefaultwhid(String defaultwhid) {
        this.defaultwhid = defaultwhid;
    }

    public Double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(Double saleprice) {
        this.saleprice = saleprice;
    }
}
