/*
 * Serializable customer row. amt is kept as a String, not as a number.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class CashierClientBean implements Serializable {
    public String customername;
    public String amt;
    public String customerid;
}
