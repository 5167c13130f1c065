package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class RuKuShops2 implements Serializable {
    private String docid;
    private String vendorid;
    private String customerid;
    private String docno;
    private String productid;
    private String name;
    private Integer imgcount;
    private String storename;
    private String code;
    private String drawingno;
    private String spec;
    private String featurecodes;
    private String addressname;
    private String fitcarname;
    private String stkid;
    private String imgurls;
    private String defaultimage;
    private String imgcdn;
    private String vendorname;
    private String customername;
    private String needimgcount;

    public String getDocid() {
        return docid;
    }

    public String getVendorid() {
        return vendorid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getDocno() {
        return docno;
    }

    public String getProductid() {
        return productid;
    }

    public String getName() {
        return name;
    }

    public Integer getImgcount() {
        return imgcount;
    }

    public String getStorename() {
        return storename;
    }

    public String getCode() {
        return code;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public String getSpec() {
        return spec;
    }

    public String getFeaturecodes() {
        return featurecodes;
    }

    public String getAddressname() {
        return addressname;
    }

    public String getFitcarname() {
        return fitcarname;
    }

    public String getStkid() {
        return stkid;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public String getImgcdn() {
        return imgcdn;
    }

    public String getVendorname() {
        return vendorname;
    }

    public String getCustomername() {
        return customername;
    }

    public String getNeedimgcount() {
        return needimgcount;
    }
}
