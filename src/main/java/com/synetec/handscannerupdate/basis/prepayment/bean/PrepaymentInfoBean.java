/*
 * Holds one row of label-and-value text for the prepayment detail list.
 */
package com.synetec.handscannerupdate.basis.prepayment.bean;

public class PrepaymentInfoBean {
    public String title;
    public String message;

    public String manName;
    public String manMessage;
    public String manAgreeMessage;
    public String manTime;
}
