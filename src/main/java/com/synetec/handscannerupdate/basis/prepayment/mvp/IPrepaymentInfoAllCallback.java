/*
 * Declares no members, so there is nothing to implement or call.
 */
package com.synetec.handscannerupdate.basis.prepayment.mvp;

public class IPrepaymentInfoAllCallback {
}
