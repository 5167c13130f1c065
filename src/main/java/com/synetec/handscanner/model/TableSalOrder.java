/*
 * Holds saleid, an int docstatus and two amount strings.
 */
package com.synetec.handscanner.model;

public class TableSalOrder {
    public String saleid;
    public int docstatus;
    public String amt;
    public String quoteamt;
}
