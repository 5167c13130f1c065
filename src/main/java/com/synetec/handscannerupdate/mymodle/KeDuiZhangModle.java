/*
 * Holds one row of an account list: name, customer, chain and rent ids, row number and balance
 * behind accessors, with cust_xid, custname and tlneedpayamt as public fields.
 */
package com.synetec.handscannerupdate.mymodle;

public class KeDuiZhangModle {
    private String name;
    private String customerid;
    private String chainid;
    private String rentid;
    private String rowno;

    public String cust_xid;
    /**
     * custname is separate from the private name field; setName does not change it, and setting
     * custname does not affect getName.
     */
    public String custname;

    public String tlneedpayamt;
    private String balanceamt;

    /**
     * balanceamt, like tlneedpayamt, is text with no defaulting; an unset value reads as null.
     */
    public String getBalanceamt() {
        return balanceamt;
    }

    public void setBalanceamt(String balanceamt) {
        this.balanceamt = balanceamt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public String getRowno() {
        return rowno;
    }
    public void setRowno(String rowno) {
        this.rowno = rowno;
    }
}
