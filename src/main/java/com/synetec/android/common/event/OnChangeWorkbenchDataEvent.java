/*
 * Event carrying an immutable int type for workbench data changes; the meaning of each value is
 * agreed between poster and subscriber.
 */
package com.synetec.android.common.event;

/**
 * @Description：工作台数据变更事件
 */
public class OnChangeWorkbenchDataEvent {
    private int eventType;

    public OnChangeWorkbenchDataEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
