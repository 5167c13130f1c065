/*
 * Public string fields for one member's account, customer and contact details; unlike its
 * siblings, it is not Serializable.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

public class EnquiryServiceMyInfoModle {
    public String accountid;
    public String address;
    public String customerid;
    public String customername;
    public String memberId;
    public String memberName;
    public String memberUrl;
    public String mobile;
}
