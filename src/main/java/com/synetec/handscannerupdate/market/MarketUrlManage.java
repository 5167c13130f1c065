/*
 * Builds, without sending, the parameters for FinanceAction.CheckBalanced; rentid goes both into
 * the Paramats constructor and in as an explicit parameter.
 */
package com.synetec.handscannerupdate.market;

import com.synetec.handscanner.model.Paramats;

public class MarketUrlManage {


    public Paramats CheckBalanced(String bill_ids, String rentid, String chainid) {
        Paramats paramats = new Paramats("FinanceAction.CheckBalanced", rentid);
        paramats.setParameter("bill_ids", bill_ids);
        paramats.setParameter("rentid", rentid);
        paramats.setParameter("chainid", chainid);
        return paramats;
    }
}
