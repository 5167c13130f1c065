/*
 * Serializable row of the alliance-supplier list: AllianceListModel fills it from the response's
 * "table" rows and passes it to IGetAllianceListCallback.sucess. Every field is a String,
 * including those that look numeric.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

import java.io.Serializable;

public class AddAllianceListBean implements Serializable {
    public String rowno;
    public String companyid;
    public String qpy_comname;
    public String companyname;
    public String companyman;
    public String telephone;
    public String email;
    public String fullcity;
    public String level;
    public String leveldesc;
    public String state;
    public String qpychainid;
    public String qpyrentid;
    public String organizationcode;
    public String provide;
    public String city;
    public String secondleveldomain;
    public String companyimageurl;
    public String business;
    public String authenstate;
    public String authenstatename;
    public String qpyrentname;
}
