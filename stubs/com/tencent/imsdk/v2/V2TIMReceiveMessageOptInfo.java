// Stand-in for the chat server SDK's V2TIMReceiveMessageOptInfo (com.tencent.imsdk.v2): how messages of a user are received.
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
	private final int c2CReceiveMessageOpt;

	V2TIMReceiveMessageOptInfo(int opt) {
		this.c2CReceiveMessageOpt = opt;
	}

	public int getC2CReceiveMessageOpt() {
		return c2CReceiveMessageOpt;
	}
}
