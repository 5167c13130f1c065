/*
 * Amount, quantity, docno and remark values, all kept as unparsed strings.
 */
package com.synetec.handscanner.model;

public class OrderDetail {
    public String autamt;
    public String docno;
    public String submitremark;
    public String tlqty;
    public String tlamt;
    public String decamt;
}
