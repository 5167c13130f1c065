// Stand-in for the ad SDK's ADSuyiNativeAd (cn.admobiletop.adsuyi.ad): an ad request; no ad server is reachable, so no ad is loaded.
package cn.admobiletop.adsuyi.ad;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

/**
 * Answers every loadAd with onAdFailed, code -1, posted to the main thread, ignoring posId, count
 * and the stored settings.
 */
public class ADSuyiNativeAd {
	private static final int ERROR_NO_AD = -1;
	private ADSuyiNativeAdListener listener;
	private ADSuyiExtraParams params;
	private String onlySupportPlatform;
	private String sceneId;

	public ADSuyiNativeAd(Fragment fragment) {
	}

	public void setLocalExtraParams(ADSuyiExtraParams params) {
		this.params = params;
	}

	public void setOnlySupportPlatform(String platform) {
		onlySupportPlatform = platform;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public void setListener(ADSuyiNativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String posId, int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailed(new ADSuyiError(ERROR_NO_AD, "no ad loaded"));
				}
			}
		});
	}
}
