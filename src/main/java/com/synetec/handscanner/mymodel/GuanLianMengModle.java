/*
 * Fourteen public string fields, each with a matching getter and no setter. They cover company,
 * default warehouse, product code, name, drawing, brand, unit, address, image and several ids.
 * isrelate is a string rather than a boolean.
 */
package com.synetec.handscanner.mymodel;

public class GuanLianMengModle {
    public String companyname;
    public String defaultwhid;
    public String code;
    public String name;
    public String drawing;
    public String myprodid;
    public String brandname;
    public String unit;
    public String addressname;
    /**
     * xpartsid, prodid, myprodid and myprodvendorid are separate ids, and this class does not
     * derive any one of them from another.
     */
    public String xpartsid;
    public String defaultimage;
    public String prodid;
    public String myprodvendorid;
    public String isrelate;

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
