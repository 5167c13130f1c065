/*
 * Serializable holder of six public strings; tlamt, discount_money, money and pay_state are all
 * text, with no conversion.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogsticPSInfoCusDetailGatheringFinishModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cus_id;
    public String plan_id;
    public String tlamt;
    public String discount_money;
    public String money;
    public String pay_state;
}
