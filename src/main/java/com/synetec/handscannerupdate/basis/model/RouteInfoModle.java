/*
 * Serializable row of order date, quantity, document number, price, planned finish date and vendor
 * name; with no serialVersionUID, Java derives one from the class layout.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

/**
 * 供应商产品价格
 */
public class RouteInfoModle implements Serializable {
    public String orderdate;
    public String qty;
    public String docno;
    public String price;
    public String planfinishdate;
    public String mvendorname;
}
