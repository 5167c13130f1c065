// Stand-in for the chat server SDK's V2TIMCallback (com.tencent.imsdk.v2): result of a call without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
	void onSuccess();

	void onError(int code, String desc);
}
