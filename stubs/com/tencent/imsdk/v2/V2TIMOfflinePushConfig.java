// Stand-in for the chat server SDK's V2TIMOfflinePushConfig (com.tencent.imsdk.v2): push registration of this device.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
	final long businessID;
	final String token;

	public V2TIMOfflinePushConfig(long businessID, String token) {
		this.businessID = businessID;
		this.token = token;
	}
}
