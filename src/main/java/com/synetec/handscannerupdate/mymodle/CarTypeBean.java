/*
 * Carries one vehicle model record as public string fields: keys, VIN, engine and gearbox models,
 * brand details and service types. It has no logic; being Serializable, a whole instance can be
 * written and read with Java serialization.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CarTypeBean implements Serializable {
    public String seq;
    public String bommainkey;//主键ID
    public String name;//车型名称
    public String vin;//VIN码
    public String vehicledesc;
    public String enginemodel;//发动机型号
    public String gearboxmodel;//变速箱型号
    public String defaultimage;//品牌ICON
    public String brandname;//品牌名称
    public String bomtable;
    public String brandid;//品牌ID
    public String branduuid;
    public String vehicleuuid;
    public String servicestypejx;
    public String servicestypesg;//钣金
    public String servicestypecy;
    public String servicestype;
    public String servicestypeby;
    public String orderseq;
    public String brandlogo;
    /**
     * Distinct from brandname and brandlogo; nothing here copies values between the two pairs.
     */
    public String brnadname;
    public String brnadlogo;

    public String bom_main_key_uuid;
    public String bom_table_suffix;
}
