/*
 * One car-type entry used by both car-type adapters; isSelect drives the HLV adapter's selected
 * styling.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

public class PrivateCarTypeBean {

    /** 车型id（品牌） */
    public String id;
    /** 上级id（品牌） */
    public String parentid;
    /** 车标图url地址（车型） */
    public String picurl;
    /** 名称（车型） */
    public String name;
    public String code;
    /** 是否选中（车型 ） */
    public boolean isSelect;
}
