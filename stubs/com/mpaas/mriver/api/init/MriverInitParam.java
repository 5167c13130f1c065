// Stand-in for the mini-program container's MriverInitParam (com.mpaas.mriver.api.init): the mini-program engine's start settings.
package com.mpaas.mriver.api.init;

public class MriverInitParam {
	public interface MriverInitCallback {
		void onInit();

		void onError(Exception error);
	}

	private MriverInitCallback callback;

	public static MriverInitParam getDefault() {
		return new MriverInitParam();
	}

	public void setMriverInitCallback(MriverInitCallback callback) {
		this.callback = callback;
	}

	public MriverInitCallback getMriverInitCallback() {
		return callback;
	}
}
