package com.synetec.handscannerupdate.first.make.bean;

/**
 * Holds one order row, with document number, supplier, quantity, price, dates and names, all as
 * public Strings.
 */
public class MakeDocnoMissingPartsListLookPlanBean {

    public String orderdatestr;

    public String creatername;
    public String auditname;
    public String supplyname;
    public String qty;
    public String price;
    public String statename;
    public String orderdate;
    public String docno;

}
