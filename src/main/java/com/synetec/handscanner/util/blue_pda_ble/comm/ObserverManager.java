/*
 * A registry of Observer objects shared across the process; notifyObserver calls disConnected with
 * the given device on each one registered.
 */
package com.synetec.handscanner.util.blue_pda_ble.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备断开的通知：转给所有观察者
 */
public class ObserverManager implements Observable {
    private static final ObserverManager instance = new ObserverManager();
    /**
     * Duplicates are allowed, so an observer added twice is notified twice, and deleteObserver
     * removes one occurrence.
     */
    private final List<Observer> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(BleDevice bleDevice) {
        // Iterates over a copy, so observers can add or delete themselves inside disConnected
        // without a ConcurrentModificationException.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
