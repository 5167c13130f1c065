// Stand-in for the chat server SDK's V2TIMManager (com.tencent.imsdk.v2): log-in, users and groups, kept in memory for this process (no chat server).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
	static final int ERR_NOT_LOGGED_IN = 6014, ERR_INVALID_PARAMETERS = 6017, ERR_GROUP_NOT_FOUND = 10010;
	private static final V2TIMManager INSTANCE = new V2TIMManager();
	private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
	private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
	private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
	private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

	static String loginUser = "";
	static final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
	static final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();

	public static V2TIMManager getInstance() {
		return INSTANCE;
	}

	public static V2TIMMessageManager getMessageManager() {
		return MESSAGE_MANAGER;
	}

	public static V2TIMGroupManager getGroupManager() {
		return GROUP_MANAGER;
	}

	public static V2TIMConversationManager getConversationManager() {
		return CONVERSATION_MANAGER;
	}

	public static V2TIMOfflinePushManager getOfflinePushManager() {
		return OFFLINE_PUSH_MANAGER;
	}

	static boolean loggedIn() {
		return !loginUser.isEmpty();
	}

	static synchronized V2TIMConversation conversation(String conversationID) {
		V2TIMConversation conversation = conversations.get(conversationID);
		if (conversation == null) {
			conversation = new V2TIMConversation(conversationID);
			conversations.put(conversationID, conversation);
		}
		return conversation;
	}

	/** Log-in with the user id and the sig that the app server issued. */
	public void login(String userID, String userSig, V2TIMCallback callback) {
		// Any non-empty userSig is accepted here, and no server is asked. The real SDK checks the
		// sig with its server and fails the login when the sig is invalid or expired.
		if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
			callback.onError(ERR_INVALID_PARAMETERS, "invalid userID or userSig");
			return;
		}
		loginUser = userID;
		callback.onSuccess();
	}

	public void logout(V2TIMCallback callback) {
		loginUser = "";
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public String getLoginUser() {
		return loginUser;
	}

	public void joinGroup(String groupID, String message, V2TIMCallback callback) {
		V2TIMGroupInfo group = groups.get(groupID);
		if (!loggedIn()) {
			callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
		} else if (group == null) {
			callback.onError(ERR_GROUP_NOT_FOUND, "group not found");
		} else {
			V2TIMGroupManager.addMember(group.members, loginUser);
			callback.onSuccess();
		}
	}

	public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
		if (!loggedIn()) {
			callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		List<V2TIMUserFullInfo> infos = new ArrayList<>();
		for (String userID : userIDList) {
			// Profiles are built from the ids alone, whether or not such users exist. The real SDK
			// fetches the stored profiles from its server.
			infos.add(new V2TIMUserFullInfo(userID));
		}
		callback.onSuccess(infos);
	}
}
