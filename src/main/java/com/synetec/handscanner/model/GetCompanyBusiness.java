/*
 * Business record whose fields are all Strings except status, an int that defaults to 0 when
 * unset.
 */
package com.synetec.handscanner.model;

public class GetCompanyBusiness {
    public String bid;
    public String name;
    public String typename;
    public String pic;
    public String begintime;
    public String endtime;
    public int status;
    public String provide;
    public String city;
}
