/*
 * Serializable car record holding identity, brand, VIN and catalogue fields next to view state
 * such as level, isexpand, isClick, isSelect and select. Most strings start as null, while uuid
 * and services_type start empty. setErrorCorrection copies the identity fields into the carType
 * group, so uuid, name and id should be set before calling it.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class CarModel implements Serializable {


    /**
     * uuid : 9e030512-8335-449e-9cfa-f43106f79262
     * name : 汽车大王
     * services_type_cy :
     * services_type_jx :
     * services_type_sg :
     * services_type_by :
     * vin :
     * bom_table_suffix :
     * bom_main_key_uuid :
     * brandname :
     * brandid :
     * branduuid :
     * hintname :
     * type : 复制
     * parentid : 1895858
     * name : 1.6 精英型
     * levelcode : 2
     * pycode : 160jyx
     * is_end : 1
     * year_name :
     * refer_price : 0.00
     * view_group :
     * carbrandlogourl :
     * caroemlogourl :
     * childlength : 0
     * mainkeyuuid :
     * epckeyid : 38220
     * epcbrandcode :
     * epckeytype : 0
     * vehicledesc :
     * isused : 0
     * isuseradd : 0
     * id :
     * picurl :
     * level : 0
     * isexpand : false
     * isSelect : false
     */
    public int level = 0;
    public boolean isexpand = false;
    public boolean isClick; // 是否可以点击
    public boolean isSelect = false;
    //车辆相关的坑参数
    public String uuid="";
    public int carType=0;
    public String carTypeUUID;
    public String carTypeName;
    public String carTypeID;
    public int select=0;
    public String services_type="";
    public String name;
    public String services_type_cy;
    public String services_type_jx;
    public String services_type_sg;
    public String services_type_by;
    public String vin;
    public String bom_table_suffix;
    public String bom_main_key_uuid;
    public String bommainkey;
    public String brandname;
    public String brandid;
    public String branduuid;

    public String type;
    public String id;
    public String picurl;
    public String parentid;
    public String pycode;
    public String epcbrandcode;
    public String carbrandlogourl;
    public String mainkeyuuid;
    public String epckeyid;
    public String epckeytype;
    public String childlength;
    public String is_end;
    public String view_group;
    public String isused;
    public String isuseradd;
    public String vehicledesc;
    public String refer_price;
    public String year_name;
    public String seriesname;

    public boolean isEPCTag;

    public CarModel() {
    }


    /**
     * Stores the services_type argument in name and defaultimage in picurl; the services_type
     * field itself, id and every field not listed keep their defaults.
     */
    public CarModel(String uuid, String services_type, String services_type_cy, String services_type_jx, String services_type_sg, String services_type_by, String vin, String bom_table_suffix, String bom_main_key_uuid, String brandname, String brandid, String branduuid,String defaultimage) {
        this.uuid = uuid;
        this.name = services_type;
        this.services_type_cy = services_type_cy;
        this.services_type_jx = services_type_jx;
        this.services_type_sg = services_type_sg;
        this.services_type_by = services_type_by;
        this.vin = vin;
        this.bom_table_suffix = bom_table_suffix;
        this.bom_main_key_uuid = bom_main_key_uuid;
        this.brandname = brandname;
        this.brandid = brandid;
        this.branduuid = branduuid;
        this.picurl = defaultimage;
    }

    /**
     * Sets only id and name; uuid stays empty and the other fields keep their defaults.
     */
    public CarModel(String id,String name) {
        this.name = name;
        this.id=id;
    }
    /**
     * Copies references, so reassigning uuid, name or id afterwards leaves the carType fields
     * unchanged; called before they are set, carTypeName and carTypeID get null.
     */
    public void setErrorCorrection(){
        this.carTypeUUID=uuid;
        this.carTypeName=name;
        this.carTypeID=id;
    }
}
