// Stand-in for the ad SDK's ADSuyiAdUtil (cn.admobiletop.adsuyi.util): checks on loaded ads.
package cn.admobiletop.adsuyi.util;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;

public class ADSuyiAdUtil {
	/** An ad is released when there is none. */
	public static boolean adInfoIsRelease(ADSuyiNativeAdInfo adInfo) {
		return adInfo == null;
	}
}
