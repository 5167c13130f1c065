/*
 * Represents one item record for Gson. Its @Expose'd fields hold values read from JSON, all as
 * Strings except the Integer prodid, and each field has a plain accessor pair. The public fields
 * remark, pricetext, companyname and leaguereation have no @Expose and no accessors. As a result,
 * an expose-only Gson ignores them, and they are reached only by direct field access.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class LianMengPeiModle {

    /**
     * 零件的提交过来的属性
     */
    @Expose
    private String code;
    /**
     * prodid is an Integer while myprodid below is a String, so comparing the two needs a
     * conversion. A missing key leaves prodid null.
     */
    @Expose
    private Integer prodid;
    @Expose
    private String name;
    @Expose
    private String fitcarname;
    @Expose
    private String spec;
    @Expose
    private String addressname;
    @Expose
    private String featurecodes;
    @Expose
    private String drawingno;

    /**
     * unitname, retailprice and stkqty are all text. Quantities and prices therefore need parsing
     * before arithmetic, and a blank or null value fails at that point.
     */
    @Expose
    private String unitname;
    //当前零件的价格
    @Expose
    private String retailprice;
    //当前零件在仓库中的库存
    @Expose
    private String stkqty;
    @Expose
    private String defaultimage;
    //价格
    @Expose
    private String price;
    /**
     * Ids such as myprodvendorid, myprodid and defaultwhid are kept as Strings, so a JSON number
     * arrives as its text and no numeric check happens on parsing.
     */
    @Expose
    private String myprodvendorid;
    @Expose
    private String myprodid;
    /**
     * A flag held as text. The class accepts any string here, and the getter returns it unchanged,
     * so interpreting it as true or false is left to the caller.
     */
    @Expose
    private String isrelate;
    /**
     * Sits beside retailprice and price. The class never chooses between these price fields, and
     * each accessor returns only its own raw string.
     */
    @Expose
    private String cuslevelprice;
    @Expose
    private String defaultwhid;
    /**
     * This is the last exposed field. The public fields that follow lie outside the expose-only
     * mapping, so they stay null after parsing until they are assigned.
     */
    @Expose
    private String brandname;
    //备注
    public String remark;
    //价格是否点击过
    public String pricetext;
    //厂家的名称
    public String companyname;
    //判断是否是联盟配件
    public String leaguereation;


    /**
     * With an explicit no-argument constructor, Gson instantiates the class through it and field
     * defaults apply. Replacing it with only a parameterised constructor would make Gson allocate
     * instances without running any constructor.
     */
    public LianMengPeiModle() {
        super();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getProdid() {
        return prodid;
    }

    public void setProdid(Integer prodid) {
        this.prodid = prodid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFitcarname() {
        return fitcarname;
    }

    public void setFitcarname(String fitcarname) {
        this.fitcarname = fitcarname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getFeaturecodes() {
        return featurecodes;
    }

    public void setFeaturecodes(String featurecodes) {
        this.featurecodes = featurecodes;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getRetailprice() {
        return retailprice;
    }

    public void setRetailprice(String retailprice) {
        this.retailprice = retailprice;
    }

    public String getStkqty() {
        return stkqty;
    }

    public void setStkqty(String stkqty) {
        this.stkqty = stkqty;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMyprodvendorid() {
        return myprodvendorid;
    }

    public void setMyprodvendorid(String myprodvendorid) {
        this.myprodvendorid = myprodvendorid;
    }

    public String getMyprodid() {
        return myprodid;
    }

    public void setMyprodid(String myprodid) {
        this.myprodid = myprodid;
    }

    public String getIsrelate() {
        return isrelate;
    }

    public void setIsrelate(String isrelate) {
        this.isrelate = isrelate;
    }

    public String getCuslevelprice() {
        return cuslevelprice;
    }

    public void setCuslevelprice(String cuslevelprice) {
        this.cuslevelprice = cuslevelprice;
    }

    public String getDefaultwhid() {
        return defaultwhid;
    }

    public void setDefaultwhid(String defaultwhid) {
        this.defaultwhid = defaultwhid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }


}
