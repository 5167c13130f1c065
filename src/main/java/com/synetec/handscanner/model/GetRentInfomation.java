/*
 * Serializable tenant info. chainnumber and usernumber are ints, while systemname, renttel and the
 * dates are Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetRentInfomation implements Serializable {
    public String systemname;
    public String renttel;
    public int chainnumber;
    public int usernumber;
    public String begindate;
    public String enddate;
}
