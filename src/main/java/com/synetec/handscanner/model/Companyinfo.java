/*
 * Plain holder of company profile fields, every one a String, including employeeqty and ispass.
 * Location appears both as names (provide, city, area) and as ids (provideid, cityid, areaid).
 */
package com.synetec.handscanner.model;

public class Companyinfo {
    public String companyname;
    public String address;
    public String telephone;
    public String organizationcode;
    public String companyman;
    public String email;
    public String ftype;
    public String employeeqty;
    public String ispass;
    public String city;
    public String cityid;
    public String provideid;
    public String provide;
    public String area;
    public String areaid;
}
