/*
 * Serializable holder of ten public string fields with no logic; trading_money and
 * is_transfer_accounts are plain strings, so callers must parse any numeric or boolean meaning
 * themselves.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CashierHistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String create_time_type;
    public String from_name;
    public String channel_type_name;
    public String trading_money;
    public String trade_channel_name;
    public String trading_type;
    public String is_transfer_accounts;
    public String handler;
    public String create_time_text;
    public String id;
}
