/*
 * Serializable holder of three public strings: prodName, drawingNo and carName.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SendOfferParmtModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String prodName;
    public String drawingNo;
    public String carName;
}
