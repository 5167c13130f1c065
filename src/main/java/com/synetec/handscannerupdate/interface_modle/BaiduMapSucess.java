/*
 * Callback that passes a BaiduMaSucessModle to sucess, or calls failure with no data.
 */
package com.synetec.handscannerupdate.interface_modle;

import com.synetec.handscannerupdate.mymodle.BaiduMaSucessModle;

public interface BaiduMapSucess {

    void sucess(BaiduMaSucessModle baiduMaSucessModle);

    void failure();
}
