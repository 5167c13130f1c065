package com.synetec.handscanner.model;

public class GetLastestApplicationBuy {

    /**
     * id : 0
     * buydata : 15
     * coupcode : MYYHM
     * originalamt : 100.00
     * payamt : 99.00
     * facevalue : 9.000000
     * chainnumber : 2
     * usernumber : 2
     */

    public int id;
    public int buydata;
    public String coupcode;
    /**
     * Amounts are double here but Strings in GetAppPayInfo.
     */
    public double originalamt;
    public double payamt;
    public int usernumber;
    /**
     * chainnumber is a String here but an int in GetAppPayInfo.
     */
    public String chainnumber;
    public int couponcodeid;
}
