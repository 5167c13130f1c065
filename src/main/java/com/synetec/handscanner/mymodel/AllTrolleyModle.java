/*
 * Holds one record as a set of String and Integer fields, each with a plain getter and setter that
 * adds no validation or conversion. Most fields carry Gson's @Expose. A Gson instance built with
 * excludeFieldsWithoutExposeAnnotation reads and writes those fields, but it skips ispayfirst and
 * id. After such an instance parses this class, those two fields stay null.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class AllTrolleyModle {

    /**
     * Kept as text like most fields here. When the JSON holds a number for a String field, Gson
     * reads in its text, and no numeric check happens during parsing.
     */
    @Expose
    private String autamt;
    @Expose
    private String creatername;
    @Expose
    private String customerid;
    @Expose
    private String customername;
    public String ispayfirst;
    @Expose
    private String dates;
    /**
     * Also public and unexposed, yet paired with getId and setId. Because those accessors add no
     * logic, using the field or the accessors gives the same value.
     */
    public String id;
    @Expose
    private String docno;
    @Expose
    private String empname;
    @Expose
    private String statename;
    /**
     * Boxed Integer, so a JSON null or a missing key leaves it null, and unboxing it to int then
     * throws a NullPointerException.
     */
    @Expose
    private Integer state;
    @Expose
    private String paymentname;
    @Expose
    private String delivername;
    @Expose
    private String logisticsname;
    @Expose
    private Integer rowno;

    @Expose
    private String details;

    /**
     * Stored as a String, so any arithmetic on it needs parsing by the caller; a null or
     * non-numeric value fails there rather than in Gson.
     */
    @Expose
    private String detailcount;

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

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getAutamt() {
        return autamt;
    }

    public void setAutamt(String autamt) {
        this.autamt = autamt;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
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

    public Integer getRowno() {
        return rowno;
    }

    public void setRowno(Integer rowno) {
        this.rowno = rowno;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetailcount() {
        return detailcount;
    }

    public void setDetailcount(String detailcount) {
        this.detailcount = detailcount;
    }
}
