/*
 * Configuration entry that can also act as a container: each of the seven list fields holds more
 * entries of the same type and starts empty, so one root object can carry field settings and
 * several filter lists at once. Most is-flags here are Strings, so checks on them compare text,
 * while isSelect and isMore are real booleans.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyProdSelectSupplierConfigBean implements Serializable {


    /**
     * type : 4
     * id : 71
     * ischeck : 0
     * fieldname : 配件状态
     * isbold : true
     * name : productstateid
     * field : productstateid
     */

    public int type;
    public String id;
    public String ischeck;
    public String fieldname;
    public String isbold;
    public String name;
    public String field;
    public String sort;
    public String color;
    public String istypeshow;
    public int classdisplay;
    public String iscodeshow;
    public String isimgshow;
    public String isspecshow;
    public String isfeashow;
    public String isbrandshow;
    public String isfitcarshow;
    public String isdrashow;
    public String isareashow;
    public String isremarksshow;
    public String isshow;
    public int classifiType;

    // 商品类型 1-原厂，2-品牌，3-副厂，4-修理包，
    public int showtype = 0;
    public String showtypevalue = "";
    public int isshowprodtype;
    public List<MyProdSelectSupplierConfigBean> listFields = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtBrands = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtTypes = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtAreas = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtCars = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtTags = new ArrayList<>();
    public List<MyProdSelectSupplierConfigBean> listDtAbcs = new ArrayList<>();
    /**
     * Both booleans default to false, unlike the String flags above, which default to null.
     */
    public boolean isSelect;
    public boolean isMore;
    public int showprodlevel;  // 是否限制商品层级
}
