/*
 * Serializable transfer header with docno, state, whinname, whoutname, id, dates and tlamt, all
 * Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetStockMoveInfoList implements Serializable {
    public String docno;
    public String state;
    public String whinname;
    public String whoutname;
    public String id;
    public String dates;
    public String tlamt;
}
