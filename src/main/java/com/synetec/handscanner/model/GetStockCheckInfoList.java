/*
 * Serializable stock check header with public String fields. flags is private and can only be set,
 * through setFlags; the class has no getter for it.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetStockCheckInfoList implements Serializable {
    public String docno;
    public String whname;
    public String state;
    public String tlqty;
    public String id;
    public String dates;
    public String tlamt;
    private String flags;

    public void setFlags(String flags) {
        this.flags = flags;
    }
}
