/*
 * Carries one trade's details as public string fields, with amounts and times kept as text, so any
 * numeric or date parsing happens wherever these values are read.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class TradeDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String original_money;
    public String write_money_expect_time;
    public String fund_account_text;
    public String channel_type_name;
    public String payment_platform_no;
    public String transfer_accounts_time;
    public String platform_handling_money;
    public String trading_money;
    public String account_title;
    public String create_time_text;
    public String customer_name;
    public String remark;
}
