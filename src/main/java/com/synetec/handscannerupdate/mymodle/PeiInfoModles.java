/*
 * Serializable holder of fourteen public strings with no logic; fqty is text, and prodid, whid and
 * stkid are separate id strings that nothing keeps in step.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PeiInfoModles implements Serializable {
    private static final long serialVersionUID = 1L;

    public String defaultimage;
    public String name;
    public String code;
    public String drawingno;
    public String fitcarname;
    public String addressname;
    public String spec;
    public String featurecodes;
    public String btntype;
    public String prodid;
    public String whid;
    public String storename;
    public String stkid;
    public String fqty;
}
