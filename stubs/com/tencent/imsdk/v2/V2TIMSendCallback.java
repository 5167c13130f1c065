// Stand-in for the chat server SDK's V2TIMSendCallback (com.tencent.imsdk.v2): result of a send, with its progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
	void onProgress(int progress);
}
