/*
 * Callback contract: success delivers a GoDownXiangModle and a YCModel; failure carries no data.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscannerupdate.mymodle.YCModel;

public interface YCCodeInterface {

    void sucess(GoDownXiangModle taiModle,YCModel ycModel);
    void failue();
}
