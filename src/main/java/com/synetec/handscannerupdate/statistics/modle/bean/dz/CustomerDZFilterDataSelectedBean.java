/*
 * Carries one set of filter choices for a customer statement query as nine String fields. They can
 * be set all at once through the full constructor or one by one through setters. No value is
 * parsed, trimmed or checked here, so any format rules belong to the code that fills or reads it.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java serialization; every field is a String, which
 * keeps that valid, and any new field must be serializable too.
 */
public class CustomerDZFilterDataSelectedBean implements Serializable {
    private String customerTypeId;
    private String showZero;
    private String endAmtInCludeItem;
    private String customerFlag;
    private String paymentId;
    private String receivableType;
    /**
     * The only field with a default: a bean made by the no-argument constructor starts with "1"
     * here, while every other field starts as null.
     */
    private String receivableObject = "1";
    private String begin_Balanceamt;//筛选条件   期初金额
    private String end_Balanceamt;//筛选条件   期末金额

    public CustomerDZFilterDataSelectedBean() {
    }

    /**
     * Copies all nine arguments as given. receivableObject is overwritten too, so passing null
     * here drops the "1" default instead of keeping it.
     */
    public CustomerDZFilterDataSelectedBean(String customerTypeId, String showZero, String endAmtInCludeItem,
                                            String customerFlag, String paymentId, String receivableType,
                                            String receivableObject, String begin_Balanceamt, String end_Balanceamt) {
        this.customerTypeId = customerTypeId;
        this.showZero = showZero;
        this.endAmtInCludeItem = endAmtInCludeItem;
        this.customerFlag = customerFlag;
        this.paymentId = paymentId;
        this.receivableType = receivableType;
        this.receivableObject = receivableObject;
        this.begin_Balanceamt = begin_Balanceamt;
        this.end_Balanceamt = end_Balanceamt;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getShowZero() {
        return showZero;
    }

    public void setShowZero(String showZero) {
        this.showZero = showZero;
    }

    public String getEndAmtInCludeItem() {
        return endAmtInCludeItem;
    }

    public void setEndAmtInCludeItem(String endAmtInCludeItem) {
        this.endAmtInCludeItem = endAmtInCludeItem;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getReceivableType() {
        return receivableType;
    }

    public void setReceivableType(String receivableType) {
        this.receivableType = receivableType;
    }

    public String getReceivableObject() {
        return receivableObject;
    }

    public void setReceivableObject(String receivableObject) {
        this.receivableObject = receivableObject;
    }

    public String getBegin_Balanceamt() {
        return begin_Balanceamt;
    }

    public void setBegin_Balanceamt(String begin_Balanceamt) {
        this.begin_Balanceamt = begin_Balanceamt;
    }

    public String getEnd_Balanceamt() {
        return end_Balanceamt;
    }

    public void setEnd_Balanceamt(String end_Balanceamt) {
        this.end_Balanceamt = end_Balanceamt;
    }
}
