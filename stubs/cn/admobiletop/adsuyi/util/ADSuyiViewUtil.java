// Stand-in for the ad SDK's ADSuyiViewUtil (cn.admobiletop.adsuyi.util): placing of an ad view.
package cn.admobiletop.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

public class ADSuyiViewUtil {
	/** Moves the ad view into the container, as its only child. */
	public static void addAdViewToAdContainer(ViewGroup container, View adView) {
		if (container == null || adView == null) {
			return;
		}
		if (adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		container.removeAllViews();
		container.addView(adView);
	}
}
