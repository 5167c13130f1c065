/*
 * Holds the callback that delivers a chosen settlement payment name and payment id.
 */
package com.synetec.handscannerupdate.urgent.mvp;

public class UrgentDisposeInfoCallback {
    //============================================================
    //获取结算方式回调
    //============================================================
    public interface IGetSettleCallback {
        void sucess(String paymentname, String paymentid);
    }
}
