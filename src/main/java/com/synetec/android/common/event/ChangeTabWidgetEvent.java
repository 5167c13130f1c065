/*
 * Wraps one int flag naming which tab to switch to; the constructor sets it and the setter can
 * change it later.
 */
package com.synetec.android.common.event;

public class ChangeTabWidgetEvent {
    //切换tab标识
    private int changeFlag;

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(int changeFlag) {
        this.changeFlag = changeFlag;
    }

    public ChangeTabWidgetEvent(int changeFlag) {
        this.changeFlag = changeFlag;
    }
}
