/*
 * Holds one truck trip, with car, driver, route, plan id, state and counts all stored as strings.
 * It is Serializable, so a whole trip can be put into an Intent extra or Bundle.
 */
package com.synetec.handscannerupdate.warehouse.truck.bean;

import java.io.Serializable;

public class TruckListBean implements Serializable{

    public String carid,carno,docno,driver,drivermobile,empname,empmobile,planid,routeid,routename;
    public String statename,packageitemcount,packageqty;
    public String customercount,deliveredCount,deliveringCount,unloadedcount,loadedcount,loadingcount;
    public String partcount,partinfo;
}
