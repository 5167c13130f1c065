/*
 * Holds one assembly record as public string fields with no behavior, plus the boolean isUnfold,
 * which starts as false until something sets it.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

public class AssemblyModle {

    public boolean isUnfold;
    public String bomitem;
    public String bomreplaceitem;
    public String drawingno;
    public String endtime;
    public String itemdescription;
    public String itemtype;
    public String name;
    public String packnumber;
    public String replaceinfo;
    public String replaceitem;
    public String replaceunitnumber;
    public String techcode;
    public String techcodename;
    public String typename;
    public String unitnumber;


}
