/*
 * Contract for a subject that registers and removes Observer instances and passes a BleDevice on
 * to them.
 */
package com.synetec.handscanner.util.blue_pda_ble.comm;

import com.clj.fastble.data.BleDevice;

/**
 * 蓝牙相关的被观察者
 */
public interface Observable {

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);

    void notifyObserver(BleDevice bleDevice);

}
