/*
 * Used both as a display row and as a response record: the activity sets topParamt as the label
 * and copies one field of the first response row into bottmoParamt, and the adapter shows that
 * pair. The other public fields hold the values read from response rows.
 */
package com.synetec.handscannerupdate.statistics.yc;

public class AirFilterInfoModle {
    public String addressname;
    public String bottmoParamt;
    public String brandname;
    public String capstructure;
    public String changemile;
    public String code;
    public String createdate;
    public String diameter;
    public String drawingno;
    public String filtrefficiency;
    public String height;
    public String holdcapacity;
    public String id;
    public String instalcode;
    public String instalinfo;
    public String name;
    public String packnumber;
    public String papermaterial;
    public String remarks;
    public String retailprice;
    public String safetyfiltername;
    public String sale_packnumber;
    public String shapestructure;
    public String standbyprice1;
    public String techcodename;
    public String topParamt;
    public String typename;
    public String unitname;
    public String volume;
    public String weight;
    public String wholesaleprice;

}
