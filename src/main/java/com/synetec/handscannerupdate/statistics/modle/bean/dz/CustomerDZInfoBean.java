package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

public class CustomerDZInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String balanceamt;
    private String cust_xid;
    private String customerid;
    private String mobie;
    private String name;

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
