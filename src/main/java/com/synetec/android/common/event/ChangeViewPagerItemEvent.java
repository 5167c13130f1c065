/*
 * Holds one int flag for switching a pager item; the empty constructor leaves it at 0 until
 * setChangeFlag is called.
 */
package com.synetec.android.common.event;

public class ChangeViewPagerItemEvent {
    //切换tab标识
    private int changeFlag;

    public ChangeViewPagerItemEvent() {
    }

    public ChangeViewPagerItemEvent(int changeFlag) {
        this.changeFlag = changeFlag;
    }

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(int changeFlag) {
        this.changeFlag = changeFlag;
    }
}
