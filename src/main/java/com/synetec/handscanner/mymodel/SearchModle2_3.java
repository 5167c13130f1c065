package com.synetec.handscanner.mymodel;

public class SearchModle2_3 {
    public String imgtagname;
    public String imgtag;
    public String uniquemark;
    public String fitcarname;
    public String name;
    public String drawingno;
    public String spec;
    public String featurecodes;
    public String remark;
    public String addressname;
    public String brandname;
    public String supplyname;
    public String storename;
    public String stkid;
    public String retailprice;
    public String xpartsprice;
    public String fqty;
    public String onlineqty;
    public String usedforsell;
    public String cansale;
    public String defaultimage;
    public String id;
    public String imgurl;
    public String code;

    public String getFitcarname() {
        return fitcarname;
    }

    public String getName() {
        return name;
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

    public String getRemark() {
        return remark;
    }

    public String getAddressname() {
        return addressname;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getSupplyname() {
        return supplyname;
    }

    public String getStorename() {
        return storename;
    }

    public String getStkid() {
        return stkid;
    }

    public String getRetailprice() {
        return retailprice;
    }

    public String getXpartsprice() {
        return xpartsprice;
    }

    public String getFqty() {
        return fqty;
    }

    public String getOnlineqty() {
        return onlineqty;
    }

    public String getUsedforsell() {
        return usedforsell;
    }

    public String getCansale() {
        return cansale;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCode() {
        return code;
    }

    public String getImgtag() {
        return imgtag;
    }

    public String getImgtagname() {
        return imgtagname;
    }
}
