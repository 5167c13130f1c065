/*
 * Serializable holder of boxed Double latitude and longitude, which stay null until set, plus five
 * address strings and an image file string.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class BaiduMaSucessModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public Double latitude;
    public Double longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNum;
    public String visitaddressimgFile;
}
