package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class RuKuShops2 implements Serializable {
    public String docid;
    public String vendorid;
    public String customerid;
    public String docno;
    public String productid;
    public String name;
    public Integer imgcount;
    public String storename;
    public String code;
    public String drawingno;
    public String spec;
    public String featurecodes;
    public String addressname;
    public String fitcarname;
    public String stkid;
    public String imgurls;
    public String defaultimage;
    public String imgcdn;
    public String vendorname;
    public String customername;
    public String needimgcount;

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
