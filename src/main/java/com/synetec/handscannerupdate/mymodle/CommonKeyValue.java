/*
 * Serializable id/value pair of strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CommonKeyValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
    public String id;

    /**
     * Takes id first and value second, though the fields are declared in the opposite order.
     */
    public CommonKeyValue(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
