/*
 * Serializable pair of strings, name and field, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class GetProductPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String field;
}
