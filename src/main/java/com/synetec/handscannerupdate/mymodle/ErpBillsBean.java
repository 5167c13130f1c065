/*
 * Serializable holder of three public strings, docno, custname and creatername, without logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ErpBillsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String custname;
    public String creatername;
}
