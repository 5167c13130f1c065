package com.synetec.handscanner.mymodel;

public class ProdDemandInfoModle {
    public String prodDemandInfoModles;
    public String state;
    public int isExVisible;
    public String isrelation;
    public int isReVisible;
    public String prodid;
    public String fitCarname;
    public String brandname;
    public String drowingno;
    public String defaultimage;
    public String prodname;
    public String price;
    public String productsource;
    public String rentid;
    public String chainid;
    public String produuid;
    public String relationid;
    public int isOEVisible;
    public String prodcode;
    public String qty;
}
