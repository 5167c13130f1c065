/*
 * Serializable holder for one batch search row, with public mutable fields; qty and scanQty are
 * text, and unset Strings stay null.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class BatchSearchModle implements Serializable {
    public String id;
    public String prodid;
    public String qty;
    public String scanQty;
    public String state;
    public String batchCode;
    public String time;
    public String whid;
    /**
     * Starts false on every new instance, as for any unset boolean field.
     */
    public boolean isForms;
}
