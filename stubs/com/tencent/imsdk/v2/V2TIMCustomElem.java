// Stand-in for the chat server SDK's V2TIMCustomElem (com.tencent.imsdk.v2): custom data of a message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
	public byte[] data;

	V2TIMCustomElem() {
	}

	V2TIMCustomElem(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
