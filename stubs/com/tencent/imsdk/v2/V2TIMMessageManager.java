// Stand-in for the chat server SDK's V2TIMMessageManager (com.tencent.imsdk.v2): messages, stored in memory and delivered to this process's listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
	private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
	private final Map<String, Integer> receiveOpts = new HashMap<>();
	private long seq;

	V2TIMMessageManager() {
	}

	private void stamp(V2TIMMessage message, String sender) {
		synchronized (this) {
			message.seq = ++seq;
		}
		message.msgID = UUID.randomUUID().toString();
		message.sender = sender;
		message.random = (long) (Math.random() * Integer.MAX_VALUE);
		message.timestamp = System.currentTimeMillis() / 1000;
	}

	public V2TIMMessage createTextMessage(String text) {
		V2TIMMessage message = new V2TIMMessage();
		message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
		message.textElem = new V2TIMTextElem(text);
		return message;
	}

	public V2TIMMessage createCustomMessage(byte[] data) {
		V2TIMMessage message = new V2TIMMessage();
		message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
		message.customElem = new V2TIMCustomElem(data);
		return message;
	}

	public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
		listeners.add(listener);
	}

	public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
		listeners.remove(listener);
	}

	/** Stores the message in the conversation with receiver (or groupID), reports it sent and hands it to the listeners. */
	public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
			V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
		// priority, onlineUserOnly and offlinePushInfo are ignored, and the message reaches no
		// other device or process.
		boolean toGroup = groupID != null && !groupID.isEmpty();
		if (!V2TIMManager.loggedIn()) {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
			return null;
		}
		if (toGroup ? !V2TIMManager.groups.containsKey(groupID) : receiver == null || receiver.isEmpty()) {
			callback.onError(toGroup ? V2TIMManager.ERR_GROUP_NOT_FOUND : V2TIMManager.ERR_INVALID_PARAMETERS, "invalid receiver");
			return null;
		}
		stamp(message, V2TIMManager.loginUser);
		message.self = true;
		message.userID = toGroup ? null : receiver;
		message.groupID = toGroup ? groupID : null;
		V2TIMConversation conversation = V2TIMManager.conversation(toGroup ? "group_" + groupID : "c2c_" + receiver);
		synchronized (conversation.messages) {
			conversation.messages.add(message);
		}
		callback.onProgress(100);
		callback.onSuccess(message);
		// The sender's own message is handed to onRecvNewMessage here. The real SDK sends it to
		// its server and does not report a device's own sent message back to that device as new.
		for (V2TIMAdvancedMsgListener listener : listeners) {
			listener.onRecvNewMessage(message);
		}
		return message.msgID;
	}

	/** Puts the message in the conversation with userID as sent by sender, without sending it. */
	public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
		stamp(message, sender);
		message.self = sender != null && sender.equals(V2TIMManager.loginUser);
		message.userID = userID;
		V2TIMConversation conversation = V2TIMManager.conversation("c2c_" + userID);
		synchronized (conversation.messages) {
			conversation.messages.add(message);
		}
		callback.onSuccess(message);
		return message.msgID;
	}

	/** The stored messages with userID, newest first: count of them, older than lastMsg when it is given. */
	public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
		history("c2c_" + userID, count, lastMsg, callback);
	}

	/** The stored messages of the group, newest first: count of them, older than lastMsg when it is given. */
	public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
		history("group_" + groupID, count, lastMsg, callback);
	}

	private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
		if (!V2TIMManager.loggedIn()) {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		List<V2TIMMessage> page = new ArrayList<>();
		V2TIMConversation conversation = V2TIMManager.conversations.get(conversationID);
		if (conversation != null) {
			synchronized (conversation.messages) {
				int end = lastMsg == null ? conversation.messages.size() : conversation.messages.indexOf(lastMsg);
				for (int i = end - 1; i >= 0 && page.size() < count; i--) {
					page.add(conversation.messages.get(i));
				}
			}
		}
		callback.onSuccess(page);
	}

	public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
		for (V2TIMConversation conversation : new ArrayList<>(V2TIMManager.conversations.values())) {
			synchronized (conversation.messages) {
				conversation.messages.removeAll(messages);
			}
		}
		callback.onSuccess();
	}

	public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
		// Nothing is marked here, so the call changes no state. The real SDK clears the
		// conversation's unread count and reports the read to its server.
		if (V2TIMManager.loggedIn()) {
			callback.onSuccess();
		} else {
			callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
		}
	}

	public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
		for (String userID : userIDList) {
			receiveOpts.put(userID, opt);
		}
		callback.onSuccess();
	}

	public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
		V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
		if (group == null) {
			callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
			return;
		}
		group.recvOpt = opt;
		callback.onSuccess();
	}

	public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
		List<V2TIMReceiveMessageOptInfo> infos = new ArrayList<>();
		for (String userID : userIDList) {
			Integer opt = receiveOpts.get(userID);
			infos.add(new V2TIMReceiveMessageOptInfo(opt == null ? 0 : opt));
		}
		callback.onSuccess(infos);
	}
}
