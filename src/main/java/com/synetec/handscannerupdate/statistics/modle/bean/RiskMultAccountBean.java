/*
 * Serializable account row with a numeric balance, an id, a name and an int delete flag, each
 * returned exactly as stored.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class RiskMultAccountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A double, unlike the text amounts in the other beans.
     */
    public double balanceamt;
    public String id;
    public int isdelete;
    public String name;

    public double getBalanceamt() {
        return balanceamt;
    }

    public String getId() {
        return id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public String getName() {
        return name;
    }
}
