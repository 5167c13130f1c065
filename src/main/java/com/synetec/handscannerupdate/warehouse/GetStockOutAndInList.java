/*
 * Plain data holder for one stock-out or stock-in document. It exposes public fields that callers
 * read and write directly, and most of them, quantities and dates included, are kept as strings.
 * Implementing Serializable lets an instance be placed in an Intent extra or a Bundle.
 */
package com.synetec.handscannerupdate.warehouse;

import java.io.Serializable;

public class GetStockOutAndInList implements Serializable {
    public String qty;
    public String id;
    /**
     * 单据来源
     */
    public int reftype;

    public String whid;
    public String docstate;
    public String docno;
    public String dts;
    /**
     * empname and empid start as empty strings, unlike the other string fields, which default to
     * null until they are assigned.
     */
    public String empname = "";
    public String empid = "";

    public String delivername;
    public String creatername;
    public String details;
    /**
     * 发货备注
     */
    public String docremarks;
    /**
     * 内部备注
     */
    public String internaldescription;

    public String returnqty;

    public String companyname;

    /**
     * 仓库名称
     */
    public String whname;
    public String receiver;//收货人
    public String receiverphone;//收货人电话

    /**
     * 快递名称
     */
    public String sendname;
    public String chainid;

    public String rejectedstate;
    /**
     * 物流名称
     */
    public String logisticsname;

    public String is_detailchanged;
    /**
     * 配货区域
     */
    public String deliveryareaname;
    public String refchainid;

    /**
     * 优先标签
     */
    public String priorityname;
    /**
     * 超时天数
     */
    public String timeoutnums;

    /**
     * 超时天数显示
     */
    public String timedisplay;
    /**
     * 供应商id
     */
    public String vendorid;
    /**
     * 配货人员
     */
    public String use_usernames;
    /**
     * 审核时间
     */
    public String auditdate;

    /**
     * state is numeric, while docstate and statename are separate string fields.
     */
    public int state;

    public String rentid;

    public String statename;

    public String refbillcode;

    public String orderPriority;
}
