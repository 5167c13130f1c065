// Stand-in for the chat server SDK's V2TIMUserFullInfo (com.tencent.imsdk.v2): profile of a user.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
	final String userID;

	V2TIMUserFullInfo(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public String getNickName() {
		return "";
	}

	public String getFaceUrl() {
		return "";
	}
}
