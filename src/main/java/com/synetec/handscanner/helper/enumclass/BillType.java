/*
 * Lists the bill kinds, each pairing a Chinese display name with a two-letter code equal to the
 * suffix of its constant name, such as BILL_WX with WX.
 */
package com.synetec.handscanner.helper.enumclass;

public enum BillType {

    BILL_SS("销售单", "SS"),
    BILL_SO("销售手推车", "SO"),
    BILL_SQ("报价单", "SQ"),
    BILL_SD("物流发运单", "SD"),
    BILL_ST("销售退货", "ST"),


    BILL_SL("调拨出库", "SL"),
    BILL_SK("盘点调整单", "SK"),

    BILL_PO("采购订单", "PO"),
    BILL_PP("采购入库单", "PP"),
    BILL_PT("采购退货单", "PT"),
    BILL_DS("采购调价单", "DS"),

    BILL_AA("其他应付单", "AA"),
    BILL_AP("预收款单", "AP"),
    BILL_AT("预付款单", "AT"),


    BILL_AI("其他收入", "AI"),
    BILL_AR("应收款单", "AR"),
    BILL_AG("收款单", "AG"),
    BILL_AM("付款作业单", "AM"),


    BILL_DN("对账单", "DN"),
    BILL_WX("维修单","WX");


    BillType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so this setter, like setCode, changes the value
     * for every user of that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
