/*
 * Holds one sales line as public strings: product data, price, amount, quantities and store. It
 * also has read-only getters for most of these fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class XiaoShouJiJianModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String amt;
    public String defaultimage;
    public String drowingno;
    public String fitcar;
    public String id;
    public String price;
    public String prodarea;
    public String prodcode;
    public String prodname;
    public String qty;
    public String returnqty;
    public String spec;
    public String storename;
    /**
     * docno and mid have no getters, so code that reads these beans only through their getters
     * will not see these two fields.
     */
    public String docno;
    public String mid;

    /**
     * Each getter returns its public field unchanged; because the fields are public, a direct
     * write shows through the getter at once.
     */
    public String getAmt() {
        return amt;
    }

    public String getDefaultimage() {
        return defaultimage;
    }

    public String getDrowingno() {
        return drowingno;
    }

    public String getFitcar() {
        return fitcar;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getProdarea() {
        return prodarea;
    }

    public String getProdcode() {
        return prodcode;
    }

    public String getProdname() {
        return prodname;
    }

    public String getQty() {
        return qty;
    }

    public String getReturnqty() {
        return returnqty;
    }

    public String getSpec() {
        return spec;
    }

    public String getStorename() {
        return storename;
    }
}
