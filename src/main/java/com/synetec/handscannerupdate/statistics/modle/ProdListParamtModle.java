/*
 * Holds the filter parameters for a product list query as public fields with no behaviour. Every
 * field except rid starts as an empty string, so an unset filter reads as "" rather than null.
 */
package com.synetec.handscannerupdate.statistics.modle;

import java.io.Serializable;

public class ProdListParamtModle implements Serializable {
    /**
     * 日期类型(1今日；2昨日；3当月；4上月)
     */
    public String dateType="";
    /**
     * 商品单位(1区域，2品类，3商品)
     */
    public String pupType="";
    /**
     * 仓库ID
     */
    public String whid="";
    /**
     * 供应商id
     */
    public String supplyid="";
    /**
     * 区域id
     */
    public String chainid="";
    /**
     * 表头标题
     */
    public String title="";
    /**行ID*/
    public String rid;
}
