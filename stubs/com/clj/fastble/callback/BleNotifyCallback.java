// Stand-in for the Bluetooth LE library's BleNotifyCallback (com.clj.fastble.callback): receiver of a characteristic's notifications.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
	public abstract void onNotifySuccess();

	public abstract void onNotifyFailure(BleException exception);

	public abstract void onCharacteristicChanged(byte[] data);
}
