// Stand-in for the chat server SDK's V2TIMGroupManager (com.tencent.imsdk.v2): groups and their members, kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
	private int lastGroup;

	V2TIMGroupManager() {
	}

	static void addMember(List<V2TIMGroupMemberFullInfo> members, String userID) {
		if (find(members, userID) == null) {
			members.add(new V2TIMGroupMemberFullInfo(userID, System.currentTimeMillis() / 1000));
		}
	}

	private static V2TIMGroupMemberFullInfo find(List<V2TIMGroupMemberFullInfo> members, String userID) {
		for (V2TIMGroupMemberFullInfo member : members) {
			if (member.userID.equals(userID)) {
				return member;
			}
		}
		return null;
	}

	/** The stored group, or null after reporting that it was not found. */
	private static V2TIMGroupInfo group(String groupID, V2TIMCallback callback) {
		V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
		if (group == null) {
			callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
		}
		return group;
	}

	/** Makes the group, owned by the logged-in user, with the given members; answers its new id. */
	public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
		if (!V2TIMManager.loggedIn()) {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		// Any groupID set in info is ignored here, and a counter-based id is always made. The real
		// SDK keeps a custom group id given in info.
		V2TIMGroupInfo group = new V2TIMGroupInfo();
		group.groupName = info.groupName;
		group.groupType = info.groupType;
		group.groupAddOpt = info.groupAddOpt;
		group.owner = V2TIMManager.loginUser;
		addMember(group.members, V2TIMManager.loginUser);
		if (memberList != null) {
			for (V2TIMCreateGroupMemberInfo member : memberList) {
				addMember(group.members, member.userID);
			}
		}
		synchronized (this) {
			group.groupID = "@TGS#" + ++lastGroup;
			V2TIMManager.groups.put(group.groupID, group);
		}
		V2TIMManager.conversation("group_" + group.groupID);
		callback.onSuccess(group.groupID);
	}

	public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
		List<V2TIMGroupInfoResult> results = new ArrayList<>();
		for (String groupID : groupIDList) {
			V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
			results.add(new V2TIMGroupInfoResult(group == null ? V2TIMManager.ERR_GROUP_NOT_FOUND : 0, group));
		}
		callback.onSuccess(results);
	}

	/** Changes the name, join option and mute of the group named by info's id. */
	public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
		V2TIMGroupInfo group = group(info.groupID, callback);
		if (group != null) {
			if (info.groupName != null) {
				group.groupName = info.groupName;
			}
			group.groupAddOpt = info.groupAddOpt;
			group.allMuted = info.allMuted;
			callback.onSuccess();
		}
	}

	public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
		V2TIMGroupInfo group = group(groupID, callback);
		V2TIMGroupMemberFullInfo member = group == null ? null : find(group.members, info.userID);
		if (group != null && member == null) {
			callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "not a member");
		} else if (member != null) {
			member.nameCard = info.nameCard;
			callback.onSuccess();
		}
	}

	public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
		// Whether the caller owns the group is not checked here. In the real SDK only the owner
		// can transfer ownership.
		V2TIMGroupInfo group = group(groupID, callback);
		if (group != null && find(group.members, userID) == null) {
			callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "not a member");
		} else if (group != null) {
			group.owner = userID;
			callback.onSuccess();
		}
	}

	/** Joining needs no approval here, so no request is ever pending. */
	public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
		callback.onSuccess(new V2TIMGroupApplicationResult(new ArrayList<V2TIMGroupApplication>()));
	}

	public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
		V2TIMGroupInfo group = group(application.groupID, callback);
		if (group != null) {
			addMember(group.members, application.fromUser);
			callback.onSuccess();
		}
	}

	public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
		// Succeeds without looking up the group or recording the refusal. The real SDK sends the
		// refusal to its server.
		callback.onSuccess();
	}

	public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
		V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
		if (group == null) {
			callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
		} else {
			// filter and nextSeq are ignored, so every member comes back in one page. The real SDK
			// filters by role and pages through large groups.
			callback.onSuccess(new V2TIMGroupMemberInfoResult(new ArrayList<>(group.members)));
		}
	}

	public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
		V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
		if (group == null) {
			callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
			return;
		}
		List<V2TIMGroupMemberFullInfo> found = new ArrayList<>();
		for (V2TIMGroupMemberFullInfo member : group.members) {
			if (memberList.contains(member.userID)) {
				found.add(member);
			}
		}
		callback.onSuccess(found);
	}
}
