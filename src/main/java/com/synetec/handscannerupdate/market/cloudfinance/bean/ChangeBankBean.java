package com.synetec.handscannerupdate.market.cloudfinance.bean;

import java.io.Serializable;

/**
 * Money amounts such as remain, balance and lock_money are kept as strings like "0.00", so they
 * must be parsed before any arithmetic.
 */
public class ChangeBankBean implements Serializable{

    /**
     * ID : 32512
     * XPARTSID : 1450890
     * MERCHANT_ID : 256088
     * ACCOUNT_ID : 1450890
     * ACCOUNT_TYPE : 1
     * ACCOUNT_TITLE : 开户主体名
     * BANK_TITLE : 开户行名
     * BANK_CODE : 开户行号格式待定
     * BANK_NAME : 所在地区
     * TRADE_CHANNEL : 3
     * MYBANK_ID : 32512
     * THIRD_PART_BANK_ID : 团队名称
     * remain : 0.00
     * on_cloud_money : 0.00
     * lock_money : 0.00
     * balance : 0.00
     * show_bank_card_name : XXX银行(**3031)
     * bank_card_no_lastfour : null
     * ISDEFAULT : 0
     * bank_info : 中国农业银行
     */

    public String ID;
    public String XPARTSID;
    public String MERCHANT_ID;
    public String ACCOUNT_ID;
    public String ACCOUNT_TYPE;
    public String ACCOUNT_TITLE;
    public String BANK_TITLE;
    public String BANK_CODE;
    public String BANK_NAME;
    public String BANK_CARD_NO;
    public String TRADE_CHANNEL;
    public String MYBANK_ID;
    public String THIRD_PART_BANK_ID;
    public String remain;
    public String on_cloud_money;
    public String lock_money;
    public String balance;
    public String show_bank_card_name;
    public String bank_card_no_lastfour;
    public String ISDEFAULT;
    public String bank_info;
    /**
     * isSelect is not in the sample payload, so it stays false unless code sets it.
     */
    public boolean isSelect;
    public String can_withdraw_money;

}
