/*
 * Holds one row of an analysis report as public string fields. Quantities, sales amounts, totals
 * and ratios are all text, so any arithmetic or numeric sorting needs parsing first.
 */
package com.synetec.handscannerupdate.statistics.modle;

public class SmartAnalyseReportBean {
    /**名称*/
    public String name;
    /**数量*/
    public String num;
    /**平台上架数量*/
    public String platformnum;
    /**1折销售*/
    public String onediscountamt;
    /**3折销售*/
    public String threediscountamt;
    public String sixdiscountamt;
    /**无进货数量*/
    public String nodrawnonum;
    public String stktotalamt;
    /**总金额*/
    public String totalamt;
    /**金额占比*/
    public String amtpercent;
    /**销售天数*/
    public String daysnum;
    /**备货数量*/
    public String totalnum;
    /**销售率*/
    public String scale;
}
