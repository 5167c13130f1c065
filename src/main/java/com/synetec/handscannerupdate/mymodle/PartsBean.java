/*
 * Serializable holder of eight public string fields with no logic or validation; every field
 * starts null until assigned.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PartsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String prodid;
    public String name;
    public String drawingno;
    public String fitcarname;
    public String defaultimage;
    public String code;
    public String spec;
    public String addressname;
}
