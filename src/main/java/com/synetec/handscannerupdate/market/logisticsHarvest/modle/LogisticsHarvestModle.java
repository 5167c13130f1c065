/*
 * Holds one logistics pickup record as public text fields, each null until set, and is
 * Serializable so a record can pass whole through Java serialization.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.modle;

import java.io.Serializable;

public class LogisticsHarvestModle implements Serializable{
   public String goodstypename;
   public String connectremarks;
   public String freighttypename;
   public String deliveryunitid;
   public String shippingaddr;
   public String handledate;
   public String docno;
   public String handleimg;
   public String connecname;
   public String rentid;
   /**
    * The adapter compares this with "0", "1" and "2" to pick the action button's label and whether
    * print shows; other values hide the action button.
    */
   public String state;
   public String shippers;
   public String imgurls;
   public String cfsvalue;
   public String freighttype;
   public String deliveryunit;
   public String remarks;
   public String handlemethod;
   public String handler;
   public String connecttel;
   public String connectdate;
   public String goodstype;
   public String cfsname;
   public String receivname;
   public String handlerid;
   public String pickerid;
   /**
    * A count kept as text; the adapter shows it verbatim in the row summary.
    */
   public String fqty;
   public String sfcaddr;
   public String pickupdata;
   public String chainid;
   public String connectman;
   public String freight;
   public String cfstel;
   public String pickername;
   public String id;
   public String logisticsdocno;
}
