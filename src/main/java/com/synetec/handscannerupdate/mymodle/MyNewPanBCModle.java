/*
 * Serializable holder of ten public strings; realqty, paperqty, startcheckdate and endcheckdate
 * are text, so any comparison needs parsing first.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MyNewPanBCModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String whid;
    public String prodid;
    public String realqty;
    public String id;
    public String mid;
    public String endcheckdate;
    public String paperqty;
    public String procode;
    public String startcheckdate;
    public String checkstate;
}
