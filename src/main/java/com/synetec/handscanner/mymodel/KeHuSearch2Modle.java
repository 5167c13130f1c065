package com.synetec.handscanner.mymodel;

public class KeHuSearch2Modle {
    public String flag;
    public String logisticscompanyid;
    public String logisticscompanyname;
    public String paymentlocked;
    private String name;
    private String delivername;
    private String paymentname;
    private String id;
    private String deliverid;
    private String paymentid;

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
