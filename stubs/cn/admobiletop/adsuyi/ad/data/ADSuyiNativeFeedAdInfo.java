// Stand-in for the ad SDK's ADSuyiNativeFeedAdInfo (cn.admobiletop.adsuyi.ad.data): a loaded ad that the app lays out itself.
package cn.admobiletop.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public interface ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
	boolean hasMediaView();

	View getMediaView(ViewGroup container);

	String getImageUrl();

	int getPlatformIcon();

	void registerCloseView(ImageView closeView);

	void registerViewForInteraction(ViewGroup container, View... clickViews);
}
