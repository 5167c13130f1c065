/*
 * Serializable inventory line with twenty public String fields plus accessors for some of them.
 * Only mrealqty and checkstate have setters, and each getter returns its field unchanged. realqty,
 * endcheckdate, isbarcode and stkid have no accessor and are reached only as public fields.
 * Because every field is public, the accessors add no checks or conversion.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class HjInventoryProduceList implements Serializable {
    public String mrealqty;
    public String barcode;
    public String prodcode;
    public String stkid;
    public String checkstate;
    public String isbarcode;
    public String whid;
    public String id;
    public String prodid;
    public String mid;
    public String startcheckdate;
    public String endcheckdate;
    public String realqty;
    public String paperqty;
    public String paperprice;
    public String prodname;
    public String spec;
    public String drowingno;
    public String unitname;
    public String name;

    public String getCheckstate() {
        return checkstate;
    }

    public String getMid() {
        return mid;
    }

    public String getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getWhid() {
        return whid;
    }

    public String getPaperqty() {
        return paperqty;
    }

    public String getProdid() {
        return prodid;
    }

    public String getPaperprice() {
        return paperprice;
    }

    public String getStartcheckdate() {
        return startcheckdate;
    }

    /**
     * mrealqty has a setter but no getter, so readers use the public field.
     */
    public void setMrealqty(String mrealqty) {
        this.mrealqty = mrealqty;
    }

    /**
     * Plain assignment with no check on the value; getCheckstate returns whatever was set, null
     * included.
     */
    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getProdcode() {
        return prodcode;
    }

    public String getProdname() {
        return prodname;
    }

    public String getSpec() {
        return spec;
    }

    public String getDrowingno() {
        return drowingno;
    }

    public String getName() {
        return name;
    }

    public String getUnitname() {
        return unitname;
    }
}
