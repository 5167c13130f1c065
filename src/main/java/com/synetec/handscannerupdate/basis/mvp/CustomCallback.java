/*
 * Callback reporting whether a customer follow-up request succeeded or failed.
 */
package com.synetec.handscannerupdate.basis.mvp;

public class CustomCallback {
    public interface IGetFollowCustomerCallback {
        void followCustomerSucess();

        void followCustomerFailue();
    }
}
