/*
 * Serializable bill record with customer, amount and progress fields stored as strings. listDocnos
 * nests child records of this same type. isUnfold starts false and stores a per-record expanded
 * flag.
 */
package com.synetec.handscannerupdate.warehouse.truck.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TruckListInfoBean implements Serializable{

    /****账单数据*****/
    public String chainid,customerid,deliveryareaname,refdocno,refbt,mid,paymentid,paymentname,logistid,logistname,rentid,refid;
    public String amt,totalamt,refbillcode,stkoutcount,completedstkoutcount,customername,customeraddr,calibrationcount;
    public String id,uniquecode,docno,collectionamt,carorder,isdelivered,partcount,partinfo,customercode;
    public String packagecount;
    /**
     * Starts as an empty list, so a record that was never filled can still be iterated without a
     * null check.
     */
    public List<TruckListInfoBean> listDocnos=new ArrayList<>();
    public boolean isUnfold=false;
}
