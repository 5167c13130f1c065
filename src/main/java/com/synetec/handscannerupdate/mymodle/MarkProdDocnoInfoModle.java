/*
 * Serializable holder of ten public strings with no logic; qtys and docnos are single strings, not
 * lists, and nothing checks their contents.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MarkProdDocnoInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String defaultimage;
    public String prodcode;
    public String prodname;
    public String drowingno;
    public String spec;
    public String featurecodes;
    public String prodarea;
    public String fitcar;
    public String qtys;
    public String docnos;
}
