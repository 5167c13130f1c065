/*
 * Node in a category or product tree. workbench_prodModles holds child nodes of the same type, so
 * the structure can nest to any depth, and mList_prodServiceMoreModles holds product entries for
 * the node. A new node starts with a count of 1.0 and prices of "0".
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Workbench_prodModle implements Serializable {
    public String id;
    public String categoryname;
    public String parentids;
    /**
     * num is a double while price and SalePrice are strings, so totals need the prices parsed
     * first.
     */
    public double num = 1.0;
    public String childarraycount;
    public String price = "0";
    public String is_end = "";

    public String SalePrice = "0";
    public String categorycode;
    public String groupimageurl;
    public int checkVisible =8;

    public String repairid;
    public String vehicleid;//维修物料insert 的字段
    public String category_desc;
    public String category_name_jy;
    public String default_icon;
    public String icon_class;
    public String level;
    public String name;
    public String pycode;
    public String scale;
    public String sort;
    public String type;
    public String type_;
    public String type_name;
    public String wbcode;
    public String uuid;
    public String materialuuid;
    public String alias_name;
    public String code;
    public String Drowingno = "";
    public String groupid;
    public String groupcode;
    public String groupname;
    public String parentid;
    public String groupsvgurl;
    public String grouplevel;
    public String isend;
    public String leaf;
    public String parentgroupid;
    public String pid;
    public String numid;

    public int standardTag;//标准产品标识 0 为非标准产品，1 为标准产品

    //BOM结构
    public boolean isBOM;

    public List<ProdServiceMoreModle> mList_prodServiceMoreModles = new ArrayList<>();

    public List<Workbench_prodModle> workbench_prodModles = new ArrayList<>();

    public Workbench_prodModle() {
    }

    /**
     * Double.valueOf parses num, so "2" gives 2.0; null throws NullPointerException and text such
     * as "abc" throws NumberFormatException, so callers must pass a numeric string.
     */
    public Workbench_prodModle(String id, String categoryname, String num, String price) {
        this.id = id;
        this.categoryname = categoryname;
        this.num = Double.valueOf(num);
        this.price = price;
    }
}
