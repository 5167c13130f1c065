/*
 * Flat holder of public String fields for one record. Counts and amounts such as tlqty, tlrealqty,
 * minusqty and tlamt are text, so any arithmetic needs parsing first and must cope with null on
 * fields the source left unset.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class GetStkChecks {


    public String checkdetails;
    public String checkerid;
    public String checkername;
    public String checkstate;
    public String checkstateName;

    public String dates;
    public String datesstring;
    public String detailName;
    public String details;
    public String dis_paperamt;

    public String dis_realamt;
    public String docNo;
    public String ftypeName;
    public String id;
    public String minusamt;

    public String minusqty;
    public String state;
    public String storeName;
    public String tlamt;
    public String tlpaperamt;

    public String tlpaperqty;
    public String tlqty;
    public String tlrealamt;
    public String tlrealqty;

}
