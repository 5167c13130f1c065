// Stand-in for the chat server SDK's V2TIMMessage (com.tencent.imsdk.v2): a chat message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
	public static final int V2TIM_C2C_CHAT = 1;
	public static final int V2TIM_PRIORITY_DEFAULT = 0;
	static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_CUSTOM = 2;

	public String msgID;
	public String sender;
	public String userID;
	public String groupID;
	public long seq;
	public long random;
	public long timestamp;
	public boolean self;
	public int elemType;
	public V2TIMTextElem textElem;
	public V2TIMCustomElem customElem;

	public String getMsgID() {
		return msgID;
	}

	public String getSender() {
		return sender;
	}

	/** Nick name and face of the sender: the in-memory server keeps no profiles. */
	public String getNickName() {
		return "";
	}

	public String getFaceUrl() {
		return "";
	}

	public String getUserID() {
		return userID;
	}

	public String getGroupID() {
		return groupID;
	}

	public long getSeq() {
		return seq;
	}

	public long getRandom() {
		return random;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isSelf() {
		return self;
	}

	public int getElemType() {
		return elemType;
	}

	public V2TIMTextElem getTextElem() {
		return textElem;
	}

	public V2TIMCustomElem getCustomElem() {
		return customElem;
	}

	public V2TIMImageElem getImageElem() {
		// Always null in this stub. The real SDK returns the image element of an image message.
		return null;
	}
}
