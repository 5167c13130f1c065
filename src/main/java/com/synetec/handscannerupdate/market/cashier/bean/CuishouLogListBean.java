/*
 * One entry of the log list that CashierHelper parses from the "items" array and lists in the
 * collection details dialog.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

public class CuishouLogListBean {

    public String logtitle;
    public String logdate_f;

    public String getLogtitle() {
        return logtitle;
    }

    public void setLogtitle(String logtitle) {
        this.logtitle = logtitle;
    }

    public String getLogdate_f() {
        return logdate_f;
    }

    public void setLogdate_f(String logdate_f) {
        this.logdate_f = logdate_f;
    }
}
