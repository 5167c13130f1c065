/*
 * Serializable record of five string fields, all null until set.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;

public class StockChildSearchModle implements Serializable {
    public String  id,com_code,com_name,stock_code,stock_name;
}
