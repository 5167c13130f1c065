/*
 * Serializable pair of a string and an isRepeat flag, which starts false.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class AliasModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String str_et;
    public boolean isRepeat;
}
