/*
 * Immutable event carrying an integer type code, set once at construction and read through
 * getEventType.
 */
package com.synetec.handscanner.helper.event;

public class OnMessageListSlidingEvent {
    private int eventType;

    public OnMessageListSlidingEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
