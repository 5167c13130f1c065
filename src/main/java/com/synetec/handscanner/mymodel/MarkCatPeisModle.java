/*
 * Holds one line of product, stock, price and document data as public strings. Getters cover a
 * subset of the fields, and only qty and price have setters. toMarketBean builds a MarketCatBean
 * from this line, and getShangPinModel returns the line itself. qty and price can change after a
 * bean is built, and that bean keeps the values it was given.
 */
package com.synetec.handscanner.mymodel;

import com.synetec.handscanner.manage.mvp.MarketCatBean;

public class MarkCatPeisModle {
    /**
     * Flags such as isbatchcontrol, islocal, isexigence and ispushtovendor are strings, not
     * booleans.
     */
    public String isbatchcontrol;
    public String storetaxrate;
    public String refchainid;
    public String brandname;
    public String remark;
    public String vendorid;
    public String batch;
    public String useprice;
    public String saleprice;
    public String usableqty;
    public String defaultimage;
    public String unitname;
    public String creatername;
    public String prodcode;
    public String drowingno;
    public String stkid;
    public String storename;
    public String spec;
    public String prodname;
    public String qty;
    public String price;
    public String fitcar;
    public String prodarea;
    public String islocal;
    public String prodid;
    public String whid;
    public String id;
    public String vendorxpartsid;
    public String isexigence;
    public String ispushtovendor;
    public String purprice;
    public String docno;
    public String customername;
    public String delivername;
    public String paymentname;
    public String remarks;
    public String tlamt;
    public String decamt;
    public String autamt;

    public String getQty() {
        return qty;
    }

    public String getProdid() {
        return prodid;
    }

    public String getWhid() {
        return whid;
    }

    public String getId() {
        return id;
    }

    public String getVendorxpartsid() {
        return vendorxpartsid;
    }

    public String getPrice() {
        return price;
    }

    public String getProdarea() {
        return prodarea;
    }

    public String getFitcar() {
        return fitcar;
    }

    public String getDrowingno() {
        return drowingno;
    }

    public String getProdcode() {
        return prodcode;
    }

    /** 本行的商品 */
    public MarkCatPeisModle getShangPinModel() {
        // Returns this same object, not a copy, so a caller changing qty or price through the
        // result changes this line.
        return this;
    }

    /** 转为价格选择用的商品库存信息 */
    public MarketCatBean toMarketBean() {
        // Every call makes a new MarketCatBean and copies eight field references into it;
        // saleprice and purprice go into fields with different names.
        MarketCatBean bean = new MarketCatBean();
        bean.stkid = stkid;
        bean.whid = whid;
        bean.batch = batch;
        bean.qty = qty;
        bean.price = price;
        bean.saleDefaultPrice = saleprice;
        // purprice becomes lastpurprice. id, prodid and the remaining fields are not carried over
        // into the bean.
        bean.lastpurprice = purprice;
        bean.storename = storename;
        return bean;
    }

    public String getStkid() {
        return stkid;
    }

    public String getStorename() {
        return storename;
    }

    public String getSpec() {
        return spec;
    }

    public String getProdname() {
        return prodname;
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

    /**
     * Only qty and price have setters; every other field changes by direct assignment.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDocno() {
        return docno;
    }

    public String getCustomername() {
        return customername;
    }

    public String getDelivername() {
        return delivername;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTlamt() {
        return tlamt;
    }

    public String getDecamt() {
        return decamt;
    }

    public String getAutamt() {
        return autamt;
    }
}
