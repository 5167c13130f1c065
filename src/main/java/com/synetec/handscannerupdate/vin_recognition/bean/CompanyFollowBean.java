/*
 * Plain data holder for one record made of public String fields and one boolean isSelect. It is
 * Serializable, so the default serialized form includes every field, isSelect among them.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.io.Serializable;

public class CompanyFollowBean implements Serializable {


    /**
     * imaccount :
     * accountid :
     * companyname :
     * customerid :
     * isdefault : 1
     * username :
     */

    public String imaccount;
    public String accountid;
    public String companyname;
    public String customerid;
    public String isdefault;
    public String username;
    public String rentid;
    public String chainid;
    public String miniprog_logo;
    public String xpartsid;
    public String customername;
    public String yearauthstate;
    public String createdate;
    /**
     * Not part of the sample fields above; it defaults to false and nothing in this class sets it.
     */
    public boolean isSelect;


}
