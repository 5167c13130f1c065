/*
 * Two-method callback telling a caller a request succeeded or failed.
 */
package com.synetec.handscannerupdate.basis.mvp;

public class AccountNumberSafeCallback {
    public interface IDeleteUserByMobileCallback {

        void sucess();

        void failue();
    }
}
