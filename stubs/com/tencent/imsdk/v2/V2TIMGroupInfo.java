// Stand-in for the chat server SDK's V2TIMGroupInfo (com.tencent.imsdk.v2): settings of a group; the stored ones also hold the members.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupInfo {
	final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
	String groupID;
	String groupName;
	String groupType;
	String owner;
	int groupAddOpt;
	int recvOpt;
	boolean allMuted;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public int getGroupAddOpt() {
		return groupAddOpt;
	}

	public void setGroupAddOpt(int groupAddOpt) {
		this.groupAddOpt = groupAddOpt;
	}

	public boolean isAllMuted() {
		return allMuted;
	}

	public void setAllMuted(boolean allMuted) {
		this.allMuted = allMuted;
	}

	public String getOwner() {
		return owner;
	}

	/** How the logged-in user receives the group's messages: 0 receive and notify. */
	public int getRecvOpt() {
		return recvOpt;
	}
}
