/*
 * A plain data holder for one sales-document row, including its document number, dates, customer,
 * amount, state and payment, delivery and logistics names. The fields marked @Expose are read and
 * written by Gson when it is built to require that annotation. The unmarked fields are skipped by
 * such a Gson and must be filled by other code: source, dn_created, hasExigence and the public
 * fields at the end. Only getDn_created changes a value on the way out.
 */
package com.synetec.handscannerupdate.mymodle;

import com.google.gson.annotations.Expose;

public class XiaoShouModle {
    @Expose
    private String id;
    @Expose
    private String docno;
    @Expose
    private String dates;
    @Expose
    private String statename;
    @Expose
    private String customername;
    @Expose
    private String autamt;
    @Expose
    private String creatername;
    @Expose
    private String state;
    @Expose
    private String paymentname;
    @Expose
    private String delivername;
    @Expose
    private String logisticsname;
    @Expose
    private String rowno;
    @Expose
    private String datesstring;
    private int source = 0;
    private String dn_created;

    public XiaoShouModle() {
    }

    public String hasExigence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getAutamt() {
        return autamt;
    }

    public void setAutamt(String autamt) {
        this.autamt = autamt;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public void setPaymentname(String paymentname) {
        this.paymentname = paymentname;
    }

    public String getDelivername() {
        return delivername;
    }

    public void setDelivername(String delivername) {
        this.delivername = delivername;
    }

    public String getLogisticsname() {
        return logisticsname;
    }

    public void setLogisticsname(String logisticsname) {
        this.logisticsname = logisticsname;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }

    public String getDatesstring() {
        return datesstring;
    }

    public void setDatesstring(String datesstring) {
        this.datesstring = datesstring;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Turns a missing value into an empty string, so callers can call string methods on the result
     * without a null check. For example, with dn_created never set, this returns "".
     */
    public String getDn_created() {
        return null == dn_created ? "" : dn_created;
    }

    public void setDn_created(String dn_created) {
        this.dn_created = dn_created;
    }

    public String debitid, cf_order_no, paid, paidname, unpaidamt, warninfo, cfbornehandlingfee;
    public String cust_id;
    public String tel, mobile, cust_xpartsid, linkman, nocheck_gathering_url, gathering_url, detail_url;
}
