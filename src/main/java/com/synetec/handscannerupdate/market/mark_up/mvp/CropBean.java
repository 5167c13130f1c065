/*
 * Plain data holder: thirteen public String fields with no methods, so every value, including the
 * success flag, is read and written as text.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

public class CropBean {
    public String config_str;
    public String engine_num;
    public String error_msg;
    public String imgUrl;
    public String issue_date;
    public String model;
    public String owner;
    public String plate_num;
    public String register_date;
    public String request_id;
    public String success;
    public String vehicle_type;
    public String vin;


}
