/*
 * Callback contract through which an observer is told that a given BleDevice has disconnected.
 */
package com.synetec.handscanner.util.blue_pda_ble.comm;

import com.clj.fastble.data.BleDevice;

/**
 * 蓝牙相关的观察者
 */
public interface Observer {

    void disConnected(BleDevice bleDevice);
}
