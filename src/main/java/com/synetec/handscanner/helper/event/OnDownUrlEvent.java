/*
 * Wraps a single download URL string, set at construction and exposed through a getter and setter.
 */
package com.synetec.handscanner.helper.event;

public class OnDownUrlEvent {
    private String downUrl;


    public OnDownUrlEvent(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
