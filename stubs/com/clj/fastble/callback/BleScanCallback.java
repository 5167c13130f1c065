// Stand-in for the Bluetooth LE library's BleScanCallback (com.clj.fastble.callback): receiver of scan results.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
	public abstract void onScanStarted(boolean success);

	public void onLeScan(BleDevice bleDevice) {
	}

	public abstract void onScanning(BleDevice bleDevice);

	public abstract void onScanFinished(List<BleDevice> scanResultList);
}
