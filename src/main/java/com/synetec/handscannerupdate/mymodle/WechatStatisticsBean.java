/*
 * Holds three counts as public strings, so callers must parse them before doing any arithmetic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class WechatStatisticsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String wxservernumber;
    public String msgcount;
    public String casnumber;
}
