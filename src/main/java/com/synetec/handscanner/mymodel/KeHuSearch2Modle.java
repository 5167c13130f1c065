/*
 * Ten public strings, of which only name, delivername, paymentname, id, deliverid and paymentid
 * have getters. flag, paymentlocked and the logisticscompanyid and logisticscompanyname pair are
 * read from the fields directly. Each name sits in its own field beside its id.
 */
package com.synetec.handscanner.mymodel;

public class KeHuSearch2Modle {
    public String flag;
    public String logisticscompanyid;
    public String logisticscompanyname;
    public String paymentlocked;
    public String name;
    public String delivername;
    public String paymentname;
    public String id;
    public String deliverid;
    public String paymentid;

    public String getName() {
        return name;
    }

    public String getDelivername() {
        return delivername;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public String getId() {
        return id;
    }

    public String getDeliverid() {
        return deliverid;
    }

    public String getPaymentid() {
        return paymentid;
    }
}
