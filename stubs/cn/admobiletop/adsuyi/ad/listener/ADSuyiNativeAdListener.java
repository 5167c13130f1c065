// Stand-in for the ad SDK's ADSuyiNativeAdListener (cn.admobiletop.adsuyi.ad.listener): receiver of an ad request's outcome.
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

import java.util.List;

public interface ADSuyiNativeAdListener {
	void onAdReceive(List<ADSuyiNativeAdInfo> adInfos);

	void onAdExpose(ADSuyiNativeAdInfo adInfo);

	void onAdClick(ADSuyiNativeAdInfo adInfo);

	void onAdClose(ADSuyiNativeAdInfo adInfo);

	void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);

	void onAdFailed(ADSuyiError error);
}
