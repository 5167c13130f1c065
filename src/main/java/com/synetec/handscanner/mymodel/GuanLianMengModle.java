package com.synetec.handscanner.mymodel;

public class GuanLianMengModle {
    private String companyname;
    private String defaultwhid;
    private String code;
    private String name;
    private String drawing;
    private String myprodid;
    private String brandname;
    private String unit;
    private String addressname;
    private String xpartsid;
    private String defaultimage;
    private String prodid;
    private String myprodvendorid;
    private String isrelate;

    public String getCompanyname() {
        return companyname;
    }

    public String getDefaultwhid() {
        return defaultwhid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDrawing() {
        return drawing;
    }

    public String getMyprodid() {
        return myprodid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getUnit() {
        return unit;
    }

    public String getAddressname() {
        return addressname;
    }

    public String getXpartsid() {
        return xpartsid;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public String getProdid() {
        return prodid;
    }

    public String getMyprodvendorid() {
        return myprodvendorid;
    }

    public String getIsrelate() {
        return isrelate;
    }
}
