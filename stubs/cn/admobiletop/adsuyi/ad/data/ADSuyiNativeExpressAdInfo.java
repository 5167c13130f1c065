// Stand-in for the ad SDK's ADSuyiNativeExpressAdInfo (cn.admobiletop.adsuyi.ad.data): a loaded ad that lays itself out.
package cn.admobiletop.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

public interface ADSuyiNativeExpressAdInfo extends ADSuyiNativeAdInfo {
	View getNativeExpressAdView(ViewGroup container);

	void render(ViewGroup container);
}
