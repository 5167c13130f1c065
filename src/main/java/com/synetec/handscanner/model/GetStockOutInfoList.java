/*
 * Stock-out header row. totalqty and totalpickqty are Strings, so comparing totals needs parsing.
 */
package com.synetec.handscanner.model;

public class GetStockOutInfoList {
    public String id;
    public String delivername;
    public String docno;
    public String refbillcode;
    public String dates;
    public String whname;
    public String state;
    public String totalqty;
    public String totalpickqty;
}
