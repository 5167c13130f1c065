/*
 * Serializable record of three public strings: docno, prodId and whid.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class OverlookGodownModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String prodId;
    public String whid;
}
