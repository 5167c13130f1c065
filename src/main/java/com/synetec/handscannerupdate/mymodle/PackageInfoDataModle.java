/*
 * Describes a package and its item lines, and listProds stores each line as another instance of
 * this same class. listProds starts as an empty list, so a line can hold a nested list of its own.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包裹详情
 *
 */
public class PackageInfoDataModle implements Serializable {

    public String cusName;
    public String packageid;
    public String customerpackagerownumber;
    public String detailsAll;
    public String qtyAll;
    public String drowingno;
    public String packagecode;
    public String spec;
    public String qty;
    public String unitname;
    public String prodname;
    public String prodcode;
    public String prodid;
    public List<PackageInfoDataModle> listProds = new ArrayList<>();//明细
}
