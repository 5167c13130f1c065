/*
 * Holds an int event type and an IM account for the event raised when single-chat data is ready.
 */
package com.synetec.android.common.event;

/**
 * @Description：IM单聊数据初始化完成事件
 */

public class OnIMInitDataEvent {
    private int eventType;
    private String imAccount;

    /**
     * Leaves eventType at 0 and imAccount null until the setters fill them.
     */
    public OnIMInitDataEvent() {
    }

    public OnIMInitDataEvent(int eventType, String imAccount) {
        this.eventType = eventType;
        this.imAccount = imAccount;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
