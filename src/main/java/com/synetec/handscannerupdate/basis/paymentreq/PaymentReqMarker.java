package com.synetec.handscannerupdate.basis.paymentreq;

/**
 * 申请付款
 */
public class PaymentReqMarker {
}
