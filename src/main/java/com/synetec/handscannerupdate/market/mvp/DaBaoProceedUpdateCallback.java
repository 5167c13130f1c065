/*
 * Declares two listener interfaces for handing search results back: one delivers a list of
 * DaiDaBaoModle rows, the other a list of YiDaBaoModle rows.
 */
package com.synetec.handscannerupdate.market.mvp;

import com.synetec.handscannerupdate.mymodle.DaiDaBaoModle;
import com.synetec.handscannerupdate.mymodle.YiDaBaoModle;

import java.util.List;

public interface DaBaoProceedUpdateCallback {

    //待打包
    interface IGetDocDetailsSearchCallback {
        void getDetailsSucess(List<DaiDaBaoModle> list);
    }

    //已打包
    interface IGetDocDetailsYetSearchCallback {
        void getDetailsYetSucess(List<YiDaBaoModle> list);
    }

}
