package com.synetec.handscanner.model;

public class ShopClassfic {

    /**
     * menuname : 教学零
     * menucode : 级为1级
     * menuid : 5
     * parentid : 0
     */

    public String menuname;
    /**
     * All fields are Strings, including the numeric ids.
     */
    public String menucode;
    public String menuid;
    public String parentid;
}
