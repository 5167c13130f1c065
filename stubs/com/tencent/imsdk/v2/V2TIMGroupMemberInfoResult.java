// Stand-in for the chat server SDK's V2TIMGroupMemberInfoResult (com.tencent.imsdk.v2): a page of group members.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {
	private final List<V2TIMGroupMemberFullInfo> memberInfoList;

	V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberFullInfo> memberInfoList) {
		this.memberInfoList = memberInfoList;
	}

	public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
		return memberInfoList;
	}

	/** 0: no further page. */
	public long getNextSeq() {
		return 0;
	}
}
