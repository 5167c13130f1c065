/*
 * A serializable record for one logistics document. It holds the consignee contact and address,
 * the freight company, money amounts, weight and package counts, up to three freight image strings
 * and a picture list. All fields are public and are set directly by callers.
 */
package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YetLogisticsDocnosMolde implements Serializable {
    public String id;
    public String docno;
    public String dates;
    public String linkname;
    public String tel;
    public String address;
    public String mobile;
    public String packcount;
    public String receiver;
    public String freightcompanyid;
    public String totalmoney;
    public String freight_image;//图片
    public String freight_image1;//图片
    public String freight_image2;//图片
    /**
     * Starts as an empty list rather than null, so callers can add to it or loop over it straight
     * away. Java serialization writes the list's elements along with the rest of this object.
     */
    public List<PicUrlHttpOrFileModle> mListPic = new ArrayList<>();
    public String linkmanname;
    public String senduserid;
    public String senduser;
    public String behalfamt;
    public String optype;
    public String deliveryaddr;
    public String customername;
    public String statename;
    public String datesstring;
    public String freightmoney;
    public String weight;
    public String packages;
    public String ssdocnos;
    public String remark;
    public String freightcode;
    public String freightcompanphone;
    public String freightcompanyname;
    public String productprotectmoney;
    public String state;
    /**
     * A selection flag that starts as false. It is kept on the record itself, so it is saved with
     * the object when the object is serialized.
     */
    public boolean isSecelt;

}
