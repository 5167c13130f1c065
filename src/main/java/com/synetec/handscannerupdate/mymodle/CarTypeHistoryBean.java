/*
 * Holds one stored vehicle entry as text: table suffix, keys, VIN, service types, images and an
 * update time. Its underscore names differ from CarTypeBean's, so converting between the two needs
 * field-by-field copying.
 */
package com.synetec.handscannerupdate.mymodle;

public class CarTypeHistoryBean {
    public String bom_table_suffix;//表名
    public String bom_main_key_uuid;
    public String branduuid;
    public String vehicleuuid;
    public String vehicledesc;
    public String vin;
    public String services_type_jx;
    public String services_type_sg;
    public String services_type_cy;
    public String services_type_by;
    public String updatetimestr;
    public String brandid;
    public String brandname;
    public String defaultimage;
    public String vehicleimgurl;
}
