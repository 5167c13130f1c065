/*
 * Serializable customer record with balance, cust_xid, customer id, mobie and name, all kept as
 * strings and exposed through plain getters.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

public class CustomerDZInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Balance is text here, so it must be parsed before any arithmetic.
     */
    public String balanceamt;
    public String cust_xid;
    public String customerid;
    public String mobie;
    public String name;

    public String getBalanceamt() {
        return balanceamt;
    }

    public String getCust_xid() {
        return cust_xid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getMobie() {
        return mobie;
    }

    public String getName() {
        return name;
    }
}
