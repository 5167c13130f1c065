/*
 * Declares the two callback interfaces that MarkInfoModel uses to hand back a parsed sales order
 * and a stock link.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import com.synetec.handscannerupdate.mymodle.XiaoShouModle;

public class MarkInfoCallback {


    public interface IGetMarkInfoCallback {
        void getMarkInfoSucess(XiaoShouModle xiaoShouModle);
    }



    public interface IGetStockLinkCallback {
        void getStockLinkSucess(String link);
    }
}
