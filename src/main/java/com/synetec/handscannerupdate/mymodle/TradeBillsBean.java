/*
 * Holds one bill's financial type, document number and user name as public string fields,
 * serializable through Java serialization.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class TradeBillsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String financial_type;
    public String bill_docno;
    public String user_name;
}
