/*
 * Holds the filter choices for the transaction flow list as seven private Strings. They are set
 * either all at once through the full constructor, or one by one through setters after using the
 * empty constructor.
 */
package com.synetec.handscannerupdate.market.cloudfinance.bean;

import java.io.Serializable;

/**
 * 筛选数据源
 */
public class TransFlowDataFliterBean implements Serializable{

    private String trade_channel;
    private String merchant_type;
    private String merchant_name;
    private String merchant_id;
    private String business_type;
    private String trading_stae;
    private String transfer_status;

    /**
     * Leaves every field null until its setter is called.
     */
    public TransFlowDataFliterBean() {}

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles. The
     * order is trade_channel, merchant_type, merchant_name, merchant_id, business_type,
     * trading_stae, transfer_status. Values, null included, are stored without checks.
     */
    public TransFlowDataFliterBean(String trade_channel, String merchant_type, String merchant_name, String merchant_id, String business_type, String trading_stae, String transfer_status) {
        this.trade_channel = trade_channel;
        this.merchant_type = merchant_type;
        this.merchant_name = merchant_name;
        this.merchant_id = merchant_id;
        this.business_type = business_type;
        this.trading_stae = trading_stae;
        this.transfer_status = transfer_status;
    }

    public String getTrade_channel() {
        return trade_channel;
    }

    public void setTrade_channel(String trade_channel) {
        this.trade_channel = trade_channel;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getTrading_stae() {
        return trading_stae;
    }

    public void setTrading_stae(String trading_stae) {
        this.trading_stae = trading_stae;
    }

    /**
     * Getters return fields as stored, so any filter left unset reads back as null rather than an
     * empty string.
     */
    public String getTransfer_status() {
        return transfer_status;
    }

    public void setTransfer_status(String transfer_status) {
        this.transfer_status = transfer_status;
    }
}
