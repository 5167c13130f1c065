package com.synetec.handscanner.mymodel;

public class SearchModle2_3 {
    private String imgtagname;
    private String imgtag;
    public String uniquemark;
    private String fitcarname;
    private String name;
    private String drawingno;
    private String spec;
    private String featurecodes;
    private String remark;
    private String addressname;
    private String brandname;
    private String supplyname;
    private String storename;
    private String stkid;
    private String retailprice;
    private String xpartsprice;
    private String fqty;
    private String onlineqty;
    private String usedforsell;
    private String cansale;
    private String defaultimage;
    private String id;
    private String imgurl;
    private String code;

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
