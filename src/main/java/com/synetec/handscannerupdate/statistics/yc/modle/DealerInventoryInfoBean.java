/*
 * Serializable holder for one dealer stock row of text fields. Through lists it can also nest
 * further rows of the same type.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商库存信息参数
 */


public class DealerInventoryInfoBean implements Serializable {
    public String amt,
            channel_typename,
            company_name,
            companyid,
            dmsstatename,
            drawingno,
            prodname,
            prodtype,
            qty,
            serviceprice,
            storename;
    /**
     * Starts as an empty ArrayList rather than null; its elements are of this same Serializable
     * type, so they serialize together with the parent.
     */
    public List<DealerInventoryInfoBean> lists = new ArrayList<>();
}
