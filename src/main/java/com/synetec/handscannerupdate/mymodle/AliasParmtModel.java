/*
 * Serializable holder of three strings, set together by its only constructor.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class AliasParmtModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String prodId;
    public String customerUUID;
    public String aliasname;

    /**
     * Argument order is aliasname, customerUUID, prodId, and a swap of these strings still
     * compiles.
     */
    public AliasParmtModel(String aliasname, String customerUUID, String prodId) {
        this.aliasname = aliasname;
        this.customerUUID = customerUUID;
        this.prodId = prodId;
    }
}
