// Stand-in for the Bluetooth LE library's BleDevice (com.clj.fastble.data): a found Bluetooth LE device.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
	private final BluetoothDevice device;

	public BleDevice(BluetoothDevice device) {
		this.device = device;
	}

	public String getName() {
		return device.getName();
	}

	public String getMac() {
		return device.getAddress();
	}
}
