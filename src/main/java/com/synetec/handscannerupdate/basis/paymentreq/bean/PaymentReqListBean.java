/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.synetec.handscannerupdate.basis.paymentreq.bean;

import java.io.Serializable;

public class PaymentReqListBean implements Serializable{
}
