/*
 * Serializable set of query and submit parameters for cashier bills: customer, document, date
 * range, remarks, unpaid amount and order id.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrontCashierBillParamtBean implements Serializable {
    public String customerid;
    public String docnoType;
    public String docnoId;
    public String docno;
    public String begindate;//起始日期
    public String enddate;//截止日期
    public String customername; //客户姓名
    public String refbillcode;
    public String remarks;
    public String unpaidamt;
    public String orderrefbillid;//订单id
    /**
     * Initialised empty, so it is non-null unless reassigned. It nests further instances of this
     * same type.
     */
    public List<FrontCashierBillParamtBean> listDocnos=new ArrayList<>();
}
