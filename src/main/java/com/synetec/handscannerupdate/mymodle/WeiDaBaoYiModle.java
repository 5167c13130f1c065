/*
 * Flat order record with customer, delivery, logistics and packing details, all public strings
 * that start null.
 */
package com.synetec.handscannerupdate.mymodle;

/**
 *
 * 未打包亦未拆单
 */
public class WeiDaBaoYiModle {
  public   String address;
  /**
   * cdate and cdatestring are separate fields, as are the other date fields; filling one does not
   * fill the others.
   */
  public   String cdate;
  public   String chainid;
  public   String customeraddr;
  public   String customercode;
  public   String customerid;
  public   String customername;
  public   String datesstring;
  public   String  deliverid;
  public   String  delivername;
  public   String delivertype;
  public   String deliveryareanames;
  public   String is_exigence;
  public   String logisticsid;
  public   String logisticsname;
  public   String packuserid;
  public   String packusername;
  public   String refcustomer;
  public   String remarks;
  public   String rentid;
  public   String salenum;
  public   String saleqty;
  public   String tel;
  public   String cdatestring;

}
