/*
 * Receives location results from the Baidu location SDK and stores the latitude, longitude and
 * address string in the shared AppContext. It then calls the optional BaseResult callback with an
 * empty string, which signals that those values are ready to read.
 */
package com.synetec.handscanner.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;

public class MyLocationListenner implements BDLocationListener {
    BaseActivity.BaseResult baseResult;

    public MyLocationListenner(BaseActivity.BaseResult baseResult) {
        this.baseResult = baseResult;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

        // 获取经纬度相关（常用）的结果信息
        if (location == null) {
            // A null result stores nothing and skips the callback.
            return;
        }

        double latitude = location.getLatitude();
        // 纬度
        double longitude = location.getLongitude();
        // 经度

        String addressStr = location.getAddrStr();

        AppContext.getInstance().put("latitude", latitude);
        AppContext.getInstance().put("longitude", longitude);
        // Readers of the address must use this exact key spelling.
        AppContext.getInstance().put("addsress", addressStr);

        if (baseResult != null) {
            baseResult.sucess("");
        }

    }

    public void onReceivePoi(BDLocation arg0) {
    }

}
