/*
 * Serializable row model holding product and stock details as strings, plus three per-row UI-state
 * fields that start from fixed defaults.
 */
package com.synetec.handscannerupdate.first.model;

import android.view.View;

import java.io.Serializable;

public class QuickMoveStoreScanListModle implements Serializable {

    public String id;
    public String barcode;
    public String code;
    public String drawingno;
    public String fitcarname;
    public String prodid;
    public String featurecodes;
    public String name;
    public String spec;
    public String brandname;
    public String defaultimage;
    public String storename;
    public String stkid;
    public String whid;
    public String fprice;//成本单价
    public String dis_fprice;//可用平均成本
    public String fqty;
    public String famt;
    public String onlineqty;// 在途数量
    public String limitprice;
    public String packnumber;
    public String protectqualitydate;
    public String purnotdepot;
    public String supplyname;
    public String cansale;
    public String addressname;
    public String typename;
    public String usedforsell;
    public String unitname;// 单位
    public String colorname;// 颜色
    public String enginename;// 引擎
    /**
     * Starts as "0" rather than null, so the quantity can be displayed or parsed before the user
     * enters one.
     */
    public String moveNums = "0"; // 移仓数量
    /**
     * Holds an android View visibility constant; GONE both hides the edit box and removes it from
     * layout until the value is set to VISIBLE.
     */
    public int editVisible = View.GONE; //隐藏 默认隐藏编辑框
    public boolean isSelect;
}
