/*
 * Wraps the listener interface: sucess passes a chosen key and value, and failue reports no
 * result.
 */
package com.synetec.handscannerupdate.statistics.yc.mvp;

/**
 * 经销商库存回调监听
 */


public class DealerInventoryCallback {
    public interface IDealerInventoryCallback{
        void sucess(String Key,String value);
        void failue();
    }
}
