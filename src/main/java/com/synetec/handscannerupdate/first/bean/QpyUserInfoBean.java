/*
 * Public-field holder of seventeen values. id, isloginauth and iscompanyloginauth are ints that
 * default to 0, and the other fourteen fields are strings that default to null.
 */
package com.synetec.handscannerupdate.first.bean;

public class QpyUserInfoBean {

    public int id;
    public String email;
    public String mobile;
    public String username;
    public String portrait;
    public String idcardimg;
    public int isloginauth;
    public int iscompanyloginauth;
    public String code;
    public String chainid;
    public String rentid;
    public String companyname;
    public String companyid;
    public String xpartsid;
    public String openid;
    public String logintoken;
    public String typename;

}
