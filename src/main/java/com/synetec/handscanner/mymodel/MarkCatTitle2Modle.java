/*
 * Twelve public strings, with getters only for tel, id, name, pricelevel, address, balanceamt and
 * creditflagname. mobie, pricelocked, paymentname, delivername and taxrate are reached only
 * through the fields. balanceamt is a string, so any sum needs parsing.
 */
package com.synetec.handscanner.mymodel;

public class MarkCatTitle2Modle {
    public String mobie;
    public String pricelocked;
    public String paymentname;
    public String delivername;
    public String taxrate;
    public String tel;
    public String id;
    public String name;
    public String pricelevel;
    public String address;
    public String balanceamt;
    public String creditflagname;

    public String getTel() {
        return tel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPricelevel() {
        return pricelevel;
    }

    public String getAddress() {
        return address;
    }

    public String getBalanceamt() {
        return balanceamt;
    }

    public String getCreditflagname() {
        return creditflagname;
    }
}
