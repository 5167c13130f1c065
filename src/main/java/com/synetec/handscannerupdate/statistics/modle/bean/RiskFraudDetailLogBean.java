/*
 * Records one change to a line item, keeping quantity and price as before-and-after pairs next to
 * product, bill and customer identifiers. All fields are private and reached through getters and
 * setters. Only the two price getters replace null, returning "0.00".
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

/**
 * 类描述：  风险日志实体类
 */
public class RiskFraudDetailLogBean {
    private String id;
    private String defaultimage;//配件图片
    private String prodid;
    private String prodcode;//配件编码
    private String prodname;//配件名称
    private String drawingno;//配件图号
    /**
     * qty and oldqty are ints, so an unset quantity reads 0, the same as a real zero. Any
     * difference between them is left for callers to compute.
     */
    private int qty;//修改后数量
    private int oldqty;//修改前数量
    /**
     * Prices are text, and getOldprice and getNewprice return "0.00" when unset, so a missing
     * price and a zero price look the same.
     */
    private String oldprice;//原售价
    private String newprice;//现售价
    /**
     * billid and docno are separate fields, and nothing here ties one to the other.
     */
    private String billid;
    private String docno;//销售单号
    private String customerid;//客户ID
    private String tel;//联系方式

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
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

    public String getDrawingno() {
        return drawingno;
    }

    public void setDrawingno(String drawingno) {
        this.drawingno = drawingno;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOldqty() {
        return oldqty;
    }

    public void setOldqty(int oldqty) {
        this.oldqty = oldqty;
    }

    public String getOldprice() {
        return oldprice == null ? "0.00" : oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getNewprice() {
        return newprice == null ? "0.00" : newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
