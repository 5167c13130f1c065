/*
 * Stock-out line of nine Strings, in which both qty and pickqtytemp hold quantities as text.
 */
package com.synetec.handscanner.model;

public class GetStockOutDetailInfoList {
    public String prodcode;
    public String whname;
    public String spec;
    public String prodname;
    public String fitcar;
    public String stkid;
    public String qty;
    public String unitname;
    public String pickqtytemp;
}
