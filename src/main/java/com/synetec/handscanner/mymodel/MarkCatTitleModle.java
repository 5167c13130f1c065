/*
 * Holds 57 public string fields and no setters, so every write is a direct field assignment. The
 * fields mix docno, customer, payment, delivery, logistics and amount values with prodcode, qty,
 * price and other product values. Getters cover 27 of them; the rest, such as departmentid, empid,
 * taxrate, flag and the cf_ fields, are read from the fields directly.
 */
package com.synetec.handscanner.mymodel;

public class MarkCatTitleModle {
    public String departmentid;
    public String departmentname;
    public String cf_defaultaccountid;
    public String empid;
    public String serserverrecordname;
    public String serserverrecordid;
    public String opamt;
    public String optype;
    public String freightinstructions;
    public String freightinstructionsid;
    public String accid;
    public String taxtype;
    /**
     * Flags such as ispayfirst, is_needlogistics, isdirectcustomer and subsendflag are strings, so
     * what they mean depends on the exact text they are compared against.
     */
    public String ispayfirst;
    public String creatername;
    public String cf_income_name;
    public String empname;
    public String is_needlogistics;
    public String acc_name;
    public String flag;
    public String pricename;
    public String taxrate;
    /**
     * Fields with a cf_ prefix or underscores keep that spelling, and none of them has a getter.
     */
    public String cf_borne_handling_fee;
    public String isdirectcustomer;
    public String subsendflag;
    public String giftbillid;
    public String batch;
    public String brandname;
    public String chain_name;
    public String chaintel;
    public String docno;
    public String id;
    public String customername;
    public String delivername;
    public String paymentname;
    public String remarks;
    /**
     * tlamt, decamt and autamt are held as text, so any total must parse them, and a null or
     * non-numeric value fails that parse.
     */
    public String tlamt;
    public String decamt;
    public String autamt;
    public String print_remark;
    /**
     * paymentid, deliverid, logisticsid and customerid each sit beside a separate name field, and
     * nothing here keeps the two values of a pair consistent.
     */
    public String paymentid;
    public String deliverid;
    public String deliveryaddr;
    public String logisticsid;
    public String logisticsname;
    public String receiver;
    public String receiverphone;
    public String customerid;
    /**
     * These product fields share names with fields in MarkCatPeisModle, but this class has no
     * conversion method such as toMarketBean.
     */
    public String prodcode;
    public String drowingno;
    public String stkid;
    public String storename;
    public String spec;
    public String prodname;
    public String qty;
    public String price;
    public String fitcar;
    public String prodarea;

    public String getAutamt() {
        return autamt;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public String getDecamt() {
        return decamt;
    }

    public String getDeliverid() {
        return deliverid;
    }

    public String getDelivername() {
        return delivername;
    }

    public String getDeliveryaddr() {
        return deliveryaddr;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLogisticsid() {
        return logisticsid;
    }

    public String getLogisticsname() {
        return logisticsname;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverphone() {
        return receiverphone;
    }

    public String getDocno() {
        return docno;
    }

    public String getId() {
        return id;
    }

    public String getCustomername() {
        return customername;
    }

    public String getTlamt() {
        return tlamt;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getProdcode() {
        return prodcode;
    }

    public String getDrowingno() {
        return drowingno;
    }

    public String getStkid() {
        return stkid;
    }

    public String getStorename() {
        return storename;
    }

    public String getSpec() {
        return spec;
    }

    public String getProdname() {
        return prodname;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getFitcar() {
        return fitcar;
    }

    public String getProdarea() {
        return prodarea;
    }
}
