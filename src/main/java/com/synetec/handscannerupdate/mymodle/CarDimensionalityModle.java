/*
 * Serializable holder of fourteen public string fields with no logic; every field starts null, and
 * no value is checked, converted or kept in step with another.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CarDimensionalityModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bulletimg;
    public String brand;
    public String bullet;
    public String c;
    public String vendorname;
    public String framecode;
    public String enginecode;
    public String repairid;
    public String rentid;
    public String chainid;
    public String bulletuuid;
    public String vendorxpartsid;
    public String dt;
    public String source;
}
