/*
 * Plain holder of five public string fields for one customer, with no logic.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

public class CustomerInfoModle {
    public String id,name,shortname,provincialaddress,linkname;
}
