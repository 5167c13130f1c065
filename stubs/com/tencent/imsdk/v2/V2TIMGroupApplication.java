// Stand-in for the chat server SDK's V2TIMGroupApplication (com.tencent.imsdk.v2): a request to join a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
	final String groupID;
	final String fromUser;

	V2TIMGroupApplication(String groupID, String fromUser) {
		this.groupID = groupID;
		this.fromUser = fromUser;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getFromUserNickName() {
		return "";
	}

	public String getFromUserFaceUrl() {
		return "";
	}
}
