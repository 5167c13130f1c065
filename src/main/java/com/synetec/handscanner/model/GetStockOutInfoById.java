/*
 * Holds only the docno, refbillcode and state Strings.
 */
package com.synetec.handscanner.model;

public class GetStockOutInfoById {
    public String docno;
    public String refbillcode;
    public String state;
}
