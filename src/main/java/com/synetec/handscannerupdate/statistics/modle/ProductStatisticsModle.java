/*
 * Holds one product statistics row as public strings for amounts, counts, profit and rates, plus
 * tagPup, an int that defaults to 0.
 */
package com.synetec.handscannerupdate.statistics.modle;

import java.io.Serializable;

public class ProductStatisticsModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public int tagPup;
    public String name;
    public String sjcgl;
    public String balanceamt;
    public String customerName;
    public String autamt;
    public String cnt;
    public String profit;
    public String mlrate;
    public String code;
    public String amts;
    public String cnts;
}
