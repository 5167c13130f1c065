// Stand-in for the chat server SDK's V2TIMCreateGroupMemberInfo (com.tencent.imsdk.v2): a member given at group creation.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
	String userID;

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
