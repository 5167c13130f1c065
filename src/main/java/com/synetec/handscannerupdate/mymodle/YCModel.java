package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * Holds one barcode entry with its drawing number, qty and codes; isSelect is a plain boolean that
 * starts false in each new instance.
 */
public class YCModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String barcode;
    public String drawingno;
    public String qty;
    public boolean isSelect;
    public String prodmarkcode;
    public String vendorthreecode;
}
