/*
 * Holds one enum constant, WDHS, whose value() returns its own name, the string "WDHS".
 */
package com.synetec.handscannerupdate.market;

/**
 * 销售常量
 */
public class MaketConstant {

    /**
     * 历史价格类型：WDHS 微店历史售价
     */
    public enum historyType {
        WDHS;

        public String value() {
            return name();
        }
    }
}
