/*
 * Profile fields for a single digital employee, all kept as strings, including its dates and
 * expiry flag.
 */
package com.synetec.handscannerupdate.digitalemployees.bean;

public class DigitalEmployeesInfoBeaan {
    public String im_id;
    public String headUrl;
    public String remarks;
    public String nickName;
    public String companyName;
    public String startdate;
    public String enddate;
    public String isExpired;

    public String robotchatUrl;
}
