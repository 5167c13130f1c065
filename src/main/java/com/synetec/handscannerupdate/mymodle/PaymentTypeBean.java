/*
 * Serializable pair of strings, pay_title and pay_method, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class PaymentTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pay_title;
    public String pay_method;
}
