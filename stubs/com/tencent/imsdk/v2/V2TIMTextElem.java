// Stand-in for the chat server SDK's V2TIMTextElem (com.tencent.imsdk.v2): text of a message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
	public String text;

	V2TIMTextElem() {
	}

	V2TIMTextElem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
