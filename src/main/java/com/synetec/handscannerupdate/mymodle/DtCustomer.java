package com.synetec.handscannerupdate.mymodle;

/**
 * Holds one customer's contact, pricing, tax, payment, delivery, credit and balance data.
 */
public class DtCustomer {
    /**
     * id, paymentid and deliverid are ints, so they read 0 rather than null when never set.
     */
    public int id;
    public String name;
    public String tel;
    public String address;
    public String code;
    public String priceLevel;
    public String taxrate;
    public int paymentid;
    public String paymentname;
    public int deliverid;
    public String delivername;
    public String creditflagName;
    public String balanceAmt;
}
