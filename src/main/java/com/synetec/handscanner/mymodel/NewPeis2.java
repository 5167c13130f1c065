/*
 * Holds one image-bearing record parsed by Gson. Its exposed fields cover identity, descriptive
 * text, store name and image data, each behind a plain getter and setter. The single public field
 * isdelete has no @Expose and no accessors, so an expose-only Gson neither fills nor writes it,
 * and it starts out null in every parsed object.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class NewPeis2 {

    //图片的cdn地址
    @Expose
    private String imgcdn;
    //返回的库存id
    @Expose
    private String stkid;
    //返回的prodid
    @Expose
    private String productid;
    /**
     * code, name and the descriptive fields below are plain text passed through unchanged; nothing
     * trims or validates them.
     */
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private String fitcarname;
    @Expose
    private String addressname;
    @Expose
    private String drawingno;
    @Expose
    private String brandname;
    @Expose
    private String spec;
    @Expose
    private String featurecodes;
    @Expose
    private String storename;
    /**
     * A boxed Integer that the class never interprets. Unboxing it when the JSON omitted the key
     * throws a NullPointerException.
     */
    @Expose
    private Integer isimage;
    @Expose
    private Integer rowno;
    /**
     * imgcount and imgurls are stored independently. Nothing here keeps the count in step with the
     * entries in imgurls, so code reading both should not assume they agree.
     */
    @Expose
    private Integer imgcount;
    /**
     * A single String rather than a list. The class does no splitting, and getImgurls returns the
     * raw text.
     */
    @Expose
    private String imgurls;

    /**
     * Typed as String rather than boolean, so an object nobody has marked holds null, not false.
     */
    public String isdelete;//是否是删除

    public String getImgcdn() {
        return imgcdn;
    }

    public void setImgcdn(String imgcdn) {
        this.imgcdn = imgcdn;
    }

    public String getStkid() {
        return stkid;
    }

    public void setStkid(String stkid) {
        this.stkid = stkid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getFeaturecodes() {
        return featurecodes;
    }

    public void setFeaturecodes(String featurecodes) {
        this.featurecodes = featurecodes;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public Integer getIsimage() {
        return isimage;
    }

    public void setIsimage(Integer isimage) {
        this.isimage = isimage;
    }

    public Integer getRowno() {
        return rowno;
    }

    public void setRowno(Integer rowno) {
        this.rowno = rowno;
    }

    public Integer getImgcount() {
        return imgcount;
    }

    public void setImgcount(Integer imgcount) {
        this.imgcount = imgcount;
    }

    public String getImgurls() {
        return imgurls;
    }

    public void setImgurls(String imgurls) {
        this.imgurls = imgurls;
    }
}
