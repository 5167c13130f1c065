/*
 * Serializable record of package, freight and customer strings, an int packNums and two child
 * lists of its own type.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BatchLogisticsModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null, like the other list, so callers can add without a null check.
     */
    public List<BatchLogisticsModle> batchLogisticsSameModles = new ArrayList<>();
    public String packageid;
    public String freightid;
    public String customerid;
    public List<BatchLogisticsModle> batchLogisticsModles = new ArrayList<>();
    public String customeraddr;
    public int packNums;
    public String customername;
}
