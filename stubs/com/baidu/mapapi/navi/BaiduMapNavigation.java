// Stand-in for the Baidu SDK's BaiduMapNavigation (com.baidu.mapapi.navi): hand-off of a navigation to the map app; no map app is installed here.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static boolean openBaiduMapWalkNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("the map app is not installed");
	}
}
