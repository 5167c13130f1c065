// Stand-in for the ad SDK's ADSuyiExtraParams (cn.admobiletop.adsuyi.ad.entity): the settings of an ad request.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiExtraParams {
	ADSuyiAdSize adSize;
	ADSuyiAdSize nativeAdMediaViewSize;
	boolean nativeAdPlayWithMute;

	public static class Builder {
		private final ADSuyiExtraParams params = new ADSuyiExtraParams();

		public Builder adSize(ADSuyiAdSize size) {
			params.adSize = size;
			return this;
		}

		public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
			params.nativeAdMediaViewSize = size;
			return this;
		}

		public Builder nativeAdPlayWithMute(boolean mute) {
			params.nativeAdPlayWithMute = mute;
			return this;
		}

		public ADSuyiExtraParams build() {
			return params;
		}
	}
}
