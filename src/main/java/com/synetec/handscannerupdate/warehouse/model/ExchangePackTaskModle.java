/*
 * Serializable record of one task entry, with document number, state, warehouse, reference bill,
 * quantity and several name fields, all public strings including id and qty, so arithmetic needs
 * parsing first.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class ExchangePackTaskModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyname;
    public String statename;
    public String docno;
    public String whname;
    public String state;
    public String refbillcode;
    public String deliveryareaname;
    public String id;
    public String dts;
    public String details;
    public String qty;
    public String priorityname;
    public String empname;
    public String delivername;
}
