/*
 * Generic parameter entry holding up to two key/value pairs alongside identifying strings and a
 * selection flag that defaults to false.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

public class MyProdSelectSupplierParamtBean {

    public String paramKey;
    public String paramValue;
    public String paramKey1;
    public String paramValue1;
    public String id;
    public boolean isSelect;
    public String code;
    public String name;

    public String title;  // 参数键
    public String keyType;
    public String defaultIcon;
}
