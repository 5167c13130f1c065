/*
 * Immutable event whose only payload is an integer type code fixed in the constructor.
 */
package com.synetec.handscanner.helper.event;

public class OnRefreshDataEvent {
    private int eventType;

    public OnRefreshDataEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
