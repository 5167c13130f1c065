/*
 * Holds the header of one sales return: customer, department, account, payment, priority, amounts,
 * tax and delivery, plus state and display text, mostly as strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DtSaleReturn implements Serializable
{
    /**
     * id, returntype and details are ints that default to 0; for returntype that is none of the
     * listed kinds.
     */
    public int id;
    public String docNo;
    public String dates;
    public String customerId;
    public String customerName;
    public String departmentId;
    public String departmentName;
    public String accid;//账户ID
    public String accname;//账户名称
    public String paymentId;
    public String paymentName;
    public String state;
    public String stateName;
    public String priorityid;
    public String priorityName;
    public String autAmt;//预退金额
    public String decAmt; //代垫费用
    public int returntype;//退货类型 1 现金 2 冲账 3优惠折现
    public String deliverId;
    public String deliverName;
    public String ticketno;//单号
    public String taxrate;//税点
    public String taxtype;
    public String taxtypeName;
    public String empid;
    public int details;
    public String tlamt;
    public String remarks;
    public String acccustomerName;//代垫客户名
    public String acccustomerid;//代垫客户id
    public String btnname;
    public String datesstring;
    public String auditstate;
}
