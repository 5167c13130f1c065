/*
 * Pairs an id with a name as two public text fields, null until set.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.modle;

public class AddAdressModle {
    public String id;
    public String name;
}
