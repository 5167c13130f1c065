package com.synetec.handscannerupdate.urgent.modle;

import java.io.Serializable;

/**
 * Serializable vendor summary shown as one UrgentDisposeAdapter row.
 */
public class UrgentDisposeModle implements Serializable {
    public String vendorname;//供应商名称

    public String chainid;//连锁店id

    public String vendorid;//供应商id

    public String imgurl;//供应商logo

    public String linkname;//联系人

    public String address;//地址

    public String qty;//商品数量

    public String rentid;//租户id

    public String sflag;//区分是0我的供应商还是1优质供货商

    /**
     * An empty value hides the row's call icon.
     */
    public String linkphone;
}
