// Stand-in for the chat server SDK's V2TIMConversation (com.tencent.imsdk.v2): a conversation with its messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
	public static final int V2TIM_C2C = 1;
	public static final int V2TIM_GROUP = 2;

	final String conversationID;
	final List<V2TIMMessage> messages = new ArrayList<>();
	boolean pinned;

	V2TIMConversation(String conversationID) {
		this.conversationID = conversationID;
	}

	public String getConversationID() {
		return conversationID;
	}

	/** V2TIM_GROUP for "group_" ids, else V2TIM_C2C. */
	public int getType() {
		return conversationID.startsWith("group_") ? V2TIM_GROUP : V2TIM_C2C;
	}

	public String getUserID() {
		return getType() == V2TIM_C2C ? conversationID.substring("c2c_".length()) : null;
	}

	public String getGroupID() {
		return getType() == V2TIM_GROUP ? conversationID.substring("group_".length()) : null;
	}

	/** The group's name, or the user's id (no profiles are kept). */
	public String getShowName() {
		V2TIMGroupInfo group = getType() == V2TIM_GROUP ? V2TIMManager.groups.get(getGroupID()) : null;
		return group != null ? group.groupName : getType() == V2TIM_GROUP ? getGroupID() : getUserID();
	}

	public V2TIMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public boolean isPinned() {
		return pinned;
	}

	/** 0: messages are received and notified. */
	public int getRecvOpt() {
		return 0;
	}
}
