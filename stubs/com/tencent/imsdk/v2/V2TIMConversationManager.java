// Stand-in for the chat server SDK's V2TIMConversationManager (com.tencent.imsdk.v2): conversation list built from the stored messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
	V2TIMConversationManager() {
	}

	private static long lastTime(V2TIMConversation conversation) {
		synchronized (conversation.messages) {
			return conversation.messages.isEmpty() ? 0 : conversation.messages.get(conversation.messages.size() - 1).timestamp;
		}
	}

	/** Pinned conversations first, then by their last message; nextSeq is the index of the next page. */
	public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
		if (!V2TIMManager.loggedIn()) {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		List<V2TIMConversation> all;
		synchronized (V2TIMManager.class) {
			all = new ArrayList<>(V2TIMManager.conversations.values());
		}
		Collections.sort(all, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(lastTime(b), lastTime(a)));
		int from = (int) Math.min(nextSeq, all.size());
		int to = Math.min(from + count, all.size());
		callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
	}

	public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
		V2TIMConversation conversation = V2TIMManager.conversations.get(conversationID);
		if (conversation == null) {
			callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation");
		} else {
			callback.onSuccess(conversation);
		}
	}

	public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
		V2TIMManager.conversation(conversationID).pinned = isPinned;
		callback.onSuccess();
	}
}
