/*
 * Holds one row of the withdrawal list as a plain record of public String fields with no
 * behaviour. Amounts, flags and timestamps all arrive and stay as text, so whoever uses them must
 * parse them. It implements Serializable, and every field is a String, which is itself
 * serializable, so a whole row can be passed on with Java serialization.
 */
package com.synetec.handscannerupdate.market.cloudfinance.bean;

import java.io.Serializable;

/**
 * 提现列表实体类
 */
public class CloudFinanceWithdrawListBean implements Serializable {
    /**
     * ID : 8337
     * MERCHANT_ID : 23
     * merchant_id_after_four : 7249
     * MERCHANT_TYPE : 独立店
     * bank_card_no_after_four : 0000
     * ACCOUNT_ID : 63423
     * ACCOUNT_TYPE : 2
     * BANKNAME : 中国银行
     * show_bank_card_name : XXX银行(**3031)
     * CREATE_TIME : 1501586291000
     * XPARTSID : 23
     * REMAIN : 0.00
     * LOCK_MONEY : 0.00
     * ON_CLOUD_MONEY : 0
     * HAS_PAY_ABILITY : 1
     * AUTO_TRANSFER : 1
     * AUTO_WITHDRAW : 1
     * amt_mini : 6000.00
     * drawbackMoney : 0.00
     * REFUNDING_MONEY : 0.00
     * remark :
     * withdrawscashcount : 1
     * trade_channel : 3
     * channel_info : XPARTS钱包(钱包)
     * open_cash_sweep : 0
     * transfer_in_merchant : 324
     * transfer_time : 2:00
     * withdrawMoney : 0.00
     * withdraw_day : 0.00
     * withdraw_type : 3
     * withdraw_bank : XPARTS钱包(****1234)
     */

    public String ID;
    public String MERCHANT_ID;
    public String merchant_id_after_four;
    public String MERCHANT_NAME;
    public String MERCHANT_TYPE;
    public String PRINCIPAL_MOBILE;
    public String page_principal_mobile;
    /**
     * The full card number and its last four digits are separate fields, and nothing here derives
     * one from the other, so each must be filled on its own.
     */
    public String BANK_CARD_NO;
    public String bank_card_no_after_four;
    public String ACCOUNT_ID;
    public String ACCOUNT_TITLE;
    public String ACCOUNT_TYPE;
    public String BANKNAME;
    public String show_bank_card_name;
    public String CREATE_TIME;
    public String XPARTSID;
    /**
     * Money fields such as this one hold strings like "0.00". A null or empty value is not turned
     * into zero here, so parse defensively before adding or comparing.
     */
    public String REMAIN;
    public String LOCK_MONEY;
    public String ON_CLOUD_MONEY;
    public String HAS_PAY_ABILITY;
    public String AUTO_TRANSFER;
    public String AUTO_WITHDRAW;
    public String amt_mini;
    public String drawbackMoney;
    public String REFUNDING_MONEY;
    public String remark;
    public String withdrawscashcount;
    public String trade_channel;
    public String channel_info;
    public String open_cash_sweep;
    public String transfer_in_merchant;
    public String transfer_time;
    public String transfer_in_merchant_name;
    public String withdrawMoney;
    public String withdraw_day;
    public String withdraw_type;
    public String withdraw_bank;
    public String withdraw_bank_card;
    public String IS_SUB;
}
