/*
 * Carries a document number, quantities, a date string and canPack, all as public strings; canPack
 * is text, not a boolean.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class WeiDaBaoErModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String saleqty;
    public String qtys;
    public String datesstring;
    public String canPack;
}
