/*
 * Holds one entry of the running-account list. Its private String fields sit behind getters and
 * setters, and one public field, order_info, has no accessor. Most getters return the stored value
 * untouched, null included, but getAmt and getPaystatusname substitute a default when the field is
 * null, so callers can show those two without a null check. Every field is a String, so the whole
 * entry serializes as is.
 */
package com.synetec.handscannerupdate.market.cloudfinance.bean;

import java.io.Serializable;

/**
 * 云财务流水列表实体类
 */

public class RunningAccountListBean implements Serializable{
    /**
     * ID : 008cde54a69e11e69bd16c92bf842d34
     * ACCOUNT_NAME : 到期宝
     * MERCHANT_TYPE_NAME : 云店
     * CHANNEL_NAME : XPARTS钱包
     * METHOD_NAME : 余额
     * BUSINESS_NAME : 交易
     * CREATE_TIME : 2017-07-12 10:13:03
     * TRADING_OBJECT : 到期宝
     * TRADETYPNAME : 转账
     * AMT : 1.00
     * remark 交易完成
     */

    private String  id;
    private String  companyname;
    private String  merchant_name;
    private String  account_name;
    private String  merchant_type_name;
    private String  channel_name;
    private String  method_name;
    private String  business_name;
    private String  create_time;
    private String  body;
    private String  trading_object;
    private String tradeTypeName;
    private String amt;
    private String paystatusname;
    private String remark;
    /**
     * trading_no, business_detail_type and business_detail_id get no defaults, so their getters
     * return null if they were never set.
     */
    private String trading_no;
    private String business_detail_type;
    private String business_detail_id;
    /**
     * Unlike the other fields, this one is public and has no getter or setter, so code must read
     * and write it directly.
     */
    public  String order_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getMerchant_type_name() {
        return merchant_type_name;
    }

    public void setMerchant_type_name(String merchant_type_name) {
        this.merchant_type_name = merchant_type_name;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getMethod_name() {
        return method_name;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTrading_object() {
        return trading_object;
    }

    public void setTrading_object(String trading_object) {
        this.trading_object = trading_object;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    /**
     * Stores the argument in tradeTypeName despite the different parameter name, with no trimming
     * or null check.
     */
    public void setTradeTypeName(String tradePype) {
        this.tradeTypeName = tradePype;
    }

    /**
     * Falls back to "0.00" only for null. An empty string or any other text is returned unchanged,
     * so a caller parsing the amount still has to handle "" or malformed input. For example, amt
     * null gives "0.00", while amt "" gives "".
     */
    public String getAmt() {
        return amt==null?"0.00":amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * Returns "" instead of null, so the result can be concatenated or shown directly. A non-null
     * value is passed through exactly as stored.
     */
    public String getPaystatusname() {
        return paystatusname==null?"":paystatusname;
    }

    public void setPaystatusname(String paystatusname) {
        this.paystatusname = paystatusname;
    }

    public String getTrading_no() {
        return trading_no;
    }

    public void setTrading_no(String trading_no) {
        this.trading_no = trading_no;
    }

    /**
     * Unlike getPaystatusname, this returns null when no remark was set.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBusiness_detail_type() {
        return business_detail_type;
    }

    public void setBusiness_detail_type(String business_detail_type) {
        this.business_detail_type = business_detail_type;
    }

    public String getBusiness_detail_id() {
        return business_detail_id;
    }

    public void setBusiness_detail_id(String business_detail_id) {
        this.business_detail_id = business_detail_id;
    }
}
