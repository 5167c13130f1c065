// Stand-in for the ad SDK's ADSuyiNativeAdInfo (cn.admobiletop.adsuyi.ad.data): a loaded ad; none is ever loaded here.
package cn.admobiletop.adsuyi.ad.data;

public interface ADSuyiNativeAdInfo {
	boolean isNativeExpress();

	void release();
}
