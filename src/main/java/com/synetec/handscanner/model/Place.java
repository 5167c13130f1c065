package com.synetec.handscanner.model;

/**
 * dicid is an int, and the other fields are Strings.
 */
public class Place {

    public String dicvalue;
    public int dicid;
    public String dicname;
    /**
     * dicvalue : BGHFLK39HJ
     * dicname : 示例地址
     * dicid : 3198465
     */


}
