/*
 * Serializable so it can be carried in an Intent or Bundle; declares no fields.
 */
package com.synetec.handscannerupdate.basis.prepayment.bean;

import java.io.Serializable;

public class PrepaymentListBean implements Serializable {
}
