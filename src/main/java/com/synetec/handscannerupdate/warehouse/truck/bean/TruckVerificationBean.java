/*
 * Package verification record used at two levels. An outer record carries docno, calibrationcount
 * and partcount, plus its packages in listPacks. Each inner record carries packagecode, storename,
 * deliveryareaname, packagetypename and calibrationstatename. Unlike the other truck beans, it is
 * not Serializable.
 */
package com.synetec.handscannerupdate.warehouse.truck.bean;

import java.util.ArrayList;
import java.util.List;

public class TruckVerificationBean {

    /****箱包核验*****/
    public String deliveryareaname,calibrationuserid,calibrationpackage,calibrationdate,calibrationcount,calibrationstatename,isscaned,packageid,scancodeuserid,scancodedate;
    public String id,uniquecode,docno,chainid,refbillcode,refdocno,refbt;
    public String mid,refid,rentid,customerid,amt,paymentid;
    public String logistid,partcount,packagecode,storename,packagetypename,packagetypename1,collectionamt,packagetypeid,planid;
    public String stkoutcount,completedstkoutcount;
    /**
     * TruckVerificationAdapter hands this list to the nested adapter for each outer row. That
     * adapter copies it and treats null as empty.
     */
    public List<TruckVerificationBean> listPacks=new ArrayList<TruckVerificationBean>();
}
