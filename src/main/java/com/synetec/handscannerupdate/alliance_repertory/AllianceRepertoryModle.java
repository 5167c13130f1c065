/*
 * Serializable record of one stock row, with every field held as a String, so it can travel in an
 * intent extra. The detail popup reads its name, code, prices, company, address, spec and quantity
 * for display, and sends its id, rentid, chainid and xpartscompanyid with the image request.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import java.io.Serializable;

public class AllianceRepertoryModle implements Serializable {
    public String batchprice;
    public String id;//产品id
    public String standbyprice2;
    public String standbyprice1;
    public String name;
    public String drawingno;//OE码
    public String chainid;
    /**
     * Shown as the main price and, when the saleViewFprice flag allows, in the price field.
     */
    public String finalprice;
    public String cansellqty;//可售数量
    public String fitcarname;
    public String index_name;
    public String addressname;
    public String addressname_pycode;
    public String lastpurprice;
    /**
     * Sent as "xpartsid" when product images are requested.
     */
    public String xpartscompanyid;
    public String brandname_pycode;//品牌拼音
    public String spec;
    public String whid;
    public String retailprice;
    public String timespan;
    public String drawingnumbers;
    public String remark;//备注
    public String pycode;
    public String isdelete;
    public String wbcode;
    public String uniquemark;
    public String unitname;
    public String supplyname;
    public String rentid;
    public String limitprice;
    public String defaultimage;
    public String packnumber;
    public String code;//产品编码
    public String consultprice;
    public String standbyprice3;
    public String transferprice;
    public String defaultcarname;
    public String brandname;//品牌
    public String featurecodes;
    public String lastpurtime;
    public String wholesaleprice;
    public String supplycode;
    public String xpartscompanyids;
    public String weight;
    public String isimage;
    public String chainname;

}
