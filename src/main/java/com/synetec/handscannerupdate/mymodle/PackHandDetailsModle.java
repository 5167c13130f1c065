/*
 * Serializable holder of six capitalised public strings; Qty is text, and nothing checks or
 * converts any value.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PackHandDetailsModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Refbillcode;
    public String DocId;
    public String DetailId;
    public String ProdId;
    public String Qty;
    public String PackType;
}
