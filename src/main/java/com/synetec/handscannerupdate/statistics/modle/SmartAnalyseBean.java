/*
 * Plain holder for one analysis entry's title, id, creation details, day count and state, all as
 * public strings.
 */
package com.synetec.handscannerupdate.statistics.modle;

public class SmartAnalyseBean {
    public String title;
    public String id;
    public String createrdate;
    public String daysnum;
    public String creatername;
    public String state;
}
