/*
 * Has only an empty constructor and holds no state.
 */
package com.synetec.handscannerupdate.basis.prepayment.mvp;

public class PrepaymentInfoListModel {

    public PrepaymentInfoListModel() {

    }

}
