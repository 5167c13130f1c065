/*
 * Serializable holder of three strings, set together by its only constructor.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogisticsPackParamt implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sdid;
    public String packagecode;
    public String packageid;

    /**
     * Argument order is packageid, packagecode, sdid; all are strings, so a swap still compiles.
     */
    public LogisticsPackParamt(String packageid, String packagecode, String sdid) {
        this.packageid = packageid;
        this.packagecode = packagecode;
        this.sdid = sdid;
    }
}
