/*
 * Serializable name/value pair of strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ReconciliationDocnoInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
    public String name;

    /**
     * Takes name first and value second, the reverse of the field declarations.
     */
    public ReconciliationDocnoInfoModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
