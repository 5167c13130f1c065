/*
 * Holds one row of the GetSubsidiaryStocks "dt" result as strings; StockChildInfoRVAdapter
 * displays only drawingNo, prodName and totalQuantity.
 */
package com.synetec.handscannerupdate.statistics.yc;

import java.io.Serializable;

public class StockChildInfoModle   implements Serializable {
    public String subInvName;         //子仓
    public String prodCode;           //配件编码
    public String drawingNo;          //图号
    public String prodName;           //品名
    public String totalQuantity;         //数量
    public String  organizationCode;
    public String  locName;
}
