/*
 * Pairs an original code with a product code; both are set by the constructor but stay public and
 * mutable.
 */
package com.synetec.handscannerupdate.warehouse.bean;

public class HengXinRuleBean {
    public String originalCode;
    public String product_code;

    public HengXinRuleBean(String originalCode, String product_code) {
        this.originalCode = originalCode;
        this.product_code = product_code;
    }
}
