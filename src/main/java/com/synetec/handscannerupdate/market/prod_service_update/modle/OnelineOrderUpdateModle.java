/*
 * Serializable order record made only of public String fields, amounts and flags included, so
 * callers parse any number themselves. OnelineOrderUpdateAdapter reads the following from it:
 * docno, dates, statename, the amounts tlamt, tloamt and autamt, the customer fields, and the
 * source-number fields.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

import java.io.Serializable;

public class OnelineOrderUpdateModle implements Serializable{

   public String dates,docno,row$_index,id,state,statecode,statename,name,mobie,deliverid,logisticsid,paymentflag,
   ischeck,accountid,customerid,isonline,customername,remarks,
            saltypeid,logisticsnum,buyersendedname,btnarray,priorityid,
            buybtnarray,opamt,decamt,orderamt,orderqty,logisticsname,
            paid,address,rentid,chainid,thirdpushmode,refbillid,refbilltypeid,serserverrecordname,
            refdocno,refbillcode,leaguereation,
                  paymentid,operatestae,
            tloamt,tlamt,tlqty,autamt,
            optype,isreplace,customercode,customerxpartsid,doctype,empname,srid;
}
