/*
 * Holds one warehouse in/out document as a search result row, with every field a public String. It
 * implements Serializable, so any field added later must also be serializable. Numeric and flag
 * values such as qty or rejectedstate arrive as text and need parsing before use.
 */
package com.synetec.handscannerupdate.warehouse.bean;

import java.io.Serializable;

/**
 * 出入库搜索
 */
public class BatchInWhidBean implements Serializable {

    public String id;

    /**
     * 单据编号
     */
    public String docno;

    public String whid;

    public String maxdate;

    public String mindate;

    public String rejectedstate;//是否有拒单

    /**
     * Stored as text, so compare against the strings "0" and "1", not ints.
     */
    public String reftype;//类型（0出库，1入库）

    public String timeoutnums;

    public String whname;

    public String qty;

    public String empid;//跟单员

    public String use_usernames;

    public String state;//状态

    public String statename;//状态值名称

    public String deliveryareaname;

    public String delivername;

    public String creatername;
    public String dts;

    public String returnqty;
    public String is_detailchanged;

    public String orderpriority;
    public String sendname;//收款人名称
    public String empname;
    public String docremarks;


    public String companyname;//往来单位名称
    public String priorityname;//单据优先级

    public String details;
    public String refbillcode;//关联单号

}
