/*
 * Serializable holder of four strings, all set by its only constructor.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MyYuCaiParmtModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String drawingno;
    public String vendorthreecode;
    public String prodmarkcode;
    public String barcode;

    /**
     * Parameters run barcode, prodmarkcode, vendorthreecode, drawingno, the reverse of the field
     * order, and a swapped argument still compiles.
     */
    public MyYuCaiParmtModel(String barcode, String prodmarkcode, String vendorthreecode, String drawingno) {
        this.barcode = barcode;
        this.prodmarkcode = prodmarkcode;
        this.vendorthreecode = vendorthreecode;
        this.drawingno = drawingno;
    }
}
