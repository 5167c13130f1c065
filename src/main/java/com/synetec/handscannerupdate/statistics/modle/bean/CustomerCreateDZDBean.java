/*
 * Holds the figures used when creating a statement for a customer: id, name, date range and two
 * amounts, all as strings. An instance can be built empty and filled through setters, or built in
 * one call with every value. The class does no checking or parsing, so any format rules fall to
 * the code that fills it.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class CustomerCreateDZDBean implements Serializable {
    private String customerid;// 客户ID
    private String customerName;// 客户名称
    private String dateRange;// 日期范围
    private String jiesuanJine;// 结算金额
    private String shoukuanJine;// 收款金额


    /**
     * Leaves every field null so values can be filled in later through the setters.
     */
    public CustomerCreateDZDBean() {
    }

    /**
     * Arguments are positional and all strings, so swapping jiesuanJine and shoukuanJine still
     * compiles. The order is id, name, date range, then jiesuanJine, then shoukuanJine.
     */
    public CustomerCreateDZDBean( String customerid, String customerName, String dateRange, String jiesuanJine, String shoukuanJine) {
        this.customerid = customerid;
        this.customerName = customerName;
        this.dateRange = dateRange;
        this.jiesuanJine = jiesuanJine;
        this.shoukuanJine = shoukuanJine;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getJiesuanJine() {
        return jiesuanJine;
    }

    public void setJiesuanJine(String jiesuanJine) {
        this.jiesuanJine = jiesuanJine;
    }

    public String getShoukuanJine() {
        return shoukuanJine;
    }

    public void setShoukuanJine(String shoukuanJine) {
        this.shoukuanJine = shoukuanJine;
    }

}
