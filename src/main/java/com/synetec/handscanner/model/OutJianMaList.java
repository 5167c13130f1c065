/*
 * Serializable record with document numbers, warehouse, employee, company, state and count fields.
 * Every field is a String, so counts such as totalqty, timeoutnums and partqty need parsing before
 * any arithmetic.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class OutJianMaList implements Serializable {
    public String id;
    public String docno;
    public String refbillcode;
    public String whname;
    public String empname;
    public String details;
    public String totalqty;
    public String targettime;
    public String timeoutnums;
    public String checkdetails;
    public String totalpickqty;
    public String wholeqty;
    public String partqty;
    public String companyname;
    public String empid;
    public String statename;
    public String dates;
}
