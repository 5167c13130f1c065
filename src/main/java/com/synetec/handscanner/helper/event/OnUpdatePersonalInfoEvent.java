/*
 * Carries a success flag and an int updateFlag, both set together by the constructor and
 * changeable through setters.
 */
package com.synetec.handscanner.helper.event;

public class OnUpdatePersonalInfoEvent {
    private boolean isSuccess;
    private int updateFlag;

    public OnUpdatePersonalInfoEvent(boolean isSuccess, int updateFlag) {
        this.isSuccess = isSuccess;
        this.updateFlag = updateFlag;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The parameter is named success, but it writes the isSuccess field that isSuccess() returns.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
}
