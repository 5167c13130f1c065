/*
 * Callback with a single argument-free success method for the group-entry notification.
 */
package com.synetec.handscannerupdate.interface_modle;

/**
 * 进群通知回调
 * */
public interface IMEventIntoGroupCallback {

    void sucess();
}
