// Stand-in for the chat server SDK's V2TIMOfflinePushManager (com.tencent.imsdk.v2): offline push registration; it only keeps the config, as no push server is reached.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
	private V2TIMOfflinePushConfig config;

	V2TIMOfflinePushManager() {
	}

	public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
		if (!V2TIMManager.loggedIn()) {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		this.config = config;
		callback.onSuccess();
	}
}
