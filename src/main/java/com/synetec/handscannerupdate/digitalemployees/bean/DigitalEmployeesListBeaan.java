/*
 * A row in a digital employee list, with profile fields and two selection flags.
 */
package com.synetec.handscannerupdate.digitalemployees.bean;

public class DigitalEmployeesListBeaan {
    public String id;
    public String im_id;
    public String remarks;
    public String companyName;
    public String headUrl;
    public String nickName;
    public String startdate;
    public String enddate;
    public String isExpired;
    public String createtime;
    /**
     * isCheck starts true and isSelect starts false for each new instance.
     */
    public boolean isCheck=true;
    public boolean isSelect;
}
