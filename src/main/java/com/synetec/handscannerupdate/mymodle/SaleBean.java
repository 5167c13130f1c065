/*
 * Summarises a sales bill and can be built from a XiaoShouModle or from separate values. Both
 * value-taking constructors fix bill_type to "SS", while the no-argument one leaves every field
 * null.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SaleBean implements Serializable{
    public String id;
    public String bill_type;
    public String docno;
    public String price;
    public String customerName;
    public String customerId;
    public String tel;//联系电话
    public String linkman;//联系人码联系人名字
    public String xpartsid;//customerid 需上传
    public String hasExigence;

    public SaleBean() {
    }

    /**
     * Reads id, docno, amount (from getAutamt) and customer name through getters and the remaining
     * values straight from public fields; data must be non-null or the first call throws
     * NullPointerException.
     */
    public SaleBean(XiaoShouModle data) {
        this.id = data.getId();
        this.bill_type = "SS";
        this.docno = data.getDocno();
        this.price = data.getAutamt();
        this.customerName = data.getCustomername();
        this.customerId = data.cust_id;
        this.tel = data.mobile;
        this.linkman = data.linkman;
        this.xpartsid = data.cust_xpartsid;
        this.hasExigence = data.hasExigence;
    }

    public SaleBean(String id, String docno, String price, String customerName, String customerId, String tel, String linkman, String xpartsid, String hasExigence) {
        this.id = id;
        this.bill_type = "SS";
        this.docno = docno;
        this.price = price;
        this.customerName = customerName;
        this.customerId = customerId;
        this.tel = tel;
        this.linkman = linkman;
        this.xpartsid = xpartsid;
        this.hasExigence = hasExigence;
    }
}
