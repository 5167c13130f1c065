/*
 * Line item mapped to JSON with Gson annotations. The private fields carry @Expose and are reached
 * through plain getters and setters, while warninfo, batch, giftbillid and brandname are public
 * and unannotated. When the Gson instance is built with excludeFieldsWithoutExposeAnnotation, only
 * annotated fields are written and read, so the public ones stay out of the JSON; a default Gson
 * ignores @Expose and handles them all.
 */
package com.synetec.handscannerupdate.mymodle;

import com.google.gson.annotations.Expose;

public class XiaoShouInfoModle {

    public String warninfo;//当前仓库库存小于警戒库存
    @Expose
    private String id;
    @Expose
    private String prodid;
    @Expose
    private String prodcode;
    @Expose
    private String prodname;
    @Expose
    private String defaultimage;
    @Expose
    private String fitcar;
    @Expose
    private String spec;
    @Expose
    private String vendorid;
    @Expose
    private String prodarea;
    @Expose
    private String drowingno;
    @Expose
    private String stkid;
    @Expose
    private String qty;
    @Expose
    private String price;
    @Expose
    private String amt;
    public String batch;
    @Expose
    private String whid;
    @Expose
    private String storename;
    @Expose
    private String returnqty;
    @Expose
    private String rowno;


    public String giftbillid; //赠品退货用

    //发送服务器再次返回时保存时需上传的字段
    public String brandname;


    public String getId() {
        return id;
    }

    /**
     * Gson fills fields by reflection, not through these setters, so any logic added to a setter
     * does not run when JSON is parsed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getProdid() {
        return prodid;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public String getProdcode() {
        return prodcode;
    }

    public void setProdcode(String prodcode) {
        this.prodcode = prodcode;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
    }

    public String getFitcar() {
        return fitcar;
    }

    public void setFitcar(String fitcar) {
        this.fitcar = fitcar;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getProdarea() {
        return prodarea;
    }

    public void setProdarea(String prodarea) {
        this.prodarea = prodarea;
    }

    public String getDrowingno() {
        return drowingno;
    }

    public void setDrowingno(String drowingno) {
        this.drowingno = drowingno;
    }

    public String getStkid() {
        return stkid;
    }

    public void setStkid(String stkid) {
        this.stkid = stkid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns amt as stored; it is not recomputed from qty and price, so updating either leaves
     * amt unchanged until setAmt is called.
     */
    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getWhid() {
        return whid;
    }

    public void setWhid(String whid) {
        this.whid = whid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    /**
     * returnqty is independent of qty; nothing here limits it to qty or parses it as a number.
     */
    public String getReturnqty() {
        return returnqty;
    }

    public void setReturnqty(String returnqty) {
        this.returnqty = returnqty;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }
}
