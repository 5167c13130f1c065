/*
 * Serializable holder of a selection flag and two strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ProdSelectMyHvModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isSelect;
    public String str_message;
    public String name;

    /**
     * Copies name into str_message as well, so both start equal; a later change to one leaves the
     * other as it was.
     */
    public ProdSelectMyHvModel(boolean isSelect, String name) {
        this.isSelect = isSelect;
        this.name = name;
        this.str_message = name;
    }
}
