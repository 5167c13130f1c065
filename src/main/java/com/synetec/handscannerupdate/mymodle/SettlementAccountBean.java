/*
 * Serializable pair of public strings, name and id, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SettlementAccountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String id;
}
