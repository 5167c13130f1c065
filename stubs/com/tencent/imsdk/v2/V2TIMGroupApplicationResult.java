// Stand-in for the chat server SDK's V2TIMGroupApplicationResult (com.tencent.imsdk.v2): the pending requests to join groups.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupApplicationResult {
	private final List<V2TIMGroupApplication> groupApplicationList;

	V2TIMGroupApplicationResult(List<V2TIMGroupApplication> list) {
		groupApplicationList = list;
	}

	public List<V2TIMGroupApplication> getGroupApplicationList() {
		return groupApplicationList;
	}
}
