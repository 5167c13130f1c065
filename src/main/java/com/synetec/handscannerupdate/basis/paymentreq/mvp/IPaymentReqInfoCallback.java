/*
 * Interface that declares no methods, so implementers owe nothing.
 */
package com.synetec.handscannerupdate.basis.paymentreq.mvp;

public interface IPaymentReqInfoCallback {
}
