// Stand-in for the chat server SDK's V2TIMGroupInfoResult (com.tencent.imsdk.v2): a group's settings, or why they were not found.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
	private final int resultCode;
	private final V2TIMGroupInfo groupInfo;

	V2TIMGroupInfoResult(int resultCode, V2TIMGroupInfo groupInfo) {
		this.resultCode = resultCode;
		this.groupInfo = groupInfo;
	}

	public int getResultCode() {
		return resultCode;
	}

	public V2TIMGroupInfo getGroupInfo() {
		return groupInfo;
	}
}
