/*
 * Describes one message sent from the IM screen: the sender and receiver IM user ids plus the
 * text, all set by the only constructor.
 */
package com.synetec.android.common.event;

/**
 * @Description：IM 消息界面 发送消息事件
 */

public class OnIMSendSMSEvent {
    public OnIMSendSMSEvent(String sendImUserId, String receImUserId, String imMsgContent) {
        this.sendImUserId = sendImUserId;
        this.receImUserId = receImUserId;
        this.imMsgContent = imMsgContent;
    }

    private String sendImUserId;

    private String receImUserId;

    //消息内容
    private String imMsgContent;

    public String getSendImUserId() {
        return sendImUserId;
    }

    public void setSendImUserId(String sendImUserId) {
        this.sendImUserId = sendImUserId;
    }

    public String getReceImUserId() {
        return receImUserId;
    }

    public void setReceImUserId(String receImUserId) {
        this.receImUserId = receImUserId;
    }

    /**
     * Returns "" in place of null so the content can be measured or sent without a check; the two
     * id getters have no such guard and may return null.
     */
    public String getImMsgContent() {
        if (imMsgContent == null) {
            return "";
        } else {
            return imMsgContent;
        }
    }

    public void setImMsgContent(String imMsgContent) {
        this.imMsgContent = imMsgContent;
    }

}
