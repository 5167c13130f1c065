// Stand-in for the chat server SDK's V2TIMGroupMemberFullInfo (com.tencent.imsdk.v2): a member of a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
	String userID;
	String nameCard = "";
	long joinTime;

	public V2TIMGroupMemberFullInfo() {
	}

	V2TIMGroupMemberFullInfo(String userID, long joinTime) {
		this.userID = userID;
		this.joinTime = joinTime;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getNameCard() {
		return nameCard;
	}

	public void setNameCard(String nameCard) {
		this.nameCard = nameCard;
	}

	/** Nick name and face: the in-memory server keeps no profiles. */
	public String getNickName() {
		return "";
	}

	public String getFaceUrl() {
		return "";
	}

	public long getJoinTime() {
		return joinTime;
	}
}
