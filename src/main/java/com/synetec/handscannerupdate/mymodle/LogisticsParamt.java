/*
 * Serializable trio of strings filled by its sole constructor.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogisticsParamt implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sdid;
    public String docno;
    public String id;

    /**
     * Argument order is id, docno, sdid, and a swap of these strings still compiles.
     */
    public LogisticsParamt(String id, String docno, String sdid) {
        this.id = id;
        this.docno = docno;
        this.sdid = sdid;
    }
}
