/*
 * Plain order holder. buydata, managerid and couponcodeid are ints, while facevalue, payamt,
 * usernumber and chainnumber are Strings.
 */
package com.synetec.handscanner.model;

public class GetAppBuyOrder {
    public int buydata;
    public int managerid;
    public String buy_id;
    public String couponcode;
    public int couponcodeid;
    public String facevalue;
    public String payamt;
    public String usernumber;
    public String chainnumber;
    public String id;
}
