// Stand-in for the Bluetooth LE library's BleManager (com.clj.fastble): the Bluetooth LE manager; no Bluetooth LE device is reachable here, so scans find none and connections fail.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {
	private static final int ERROR_NOT_FOUND = 100;
	private static final BleManager INSTANCE = new BleManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BleScanRuleConfig scanRule;

	public static BleManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Ignores the application here; the library keeps its context and the Bluetooth adapter.
	 */
	public void init(Application application) {
	}

	/**
	 * These four settings are ignored and only return this for chaining; the library applies them.
	 */
	public BleManager enableLog(boolean enable) {
		return this;
	}

	public BleManager setReConnectCount(int count, long interval) {
		return this;
	}

	public BleManager setConnectOverTime(long time) {
		return this;
	}

	public BleManager setOperateTimeout(int timeout) {
		return this;
	}

	/**
	 * Stored but never read by scan in this stub, which finds no device whatever the rule asks.
	 */
	public void initScanRule(BleScanRuleConfig config) {
		scanRule = config;
	}

	public void scan(final BleScanCallback callback) {
		callback.onScanStarted(true);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onScanFinished(new ArrayList<BleDevice>());
			}
		});
	}

	public void cancelScan() {
	}

	public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
		callback.onStartConnect();
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onConnectFail(device, new BleException(ERROR_NOT_FOUND, "device not reachable"));
			}
		});
		return null;
	}

	public boolean isConnected(BleDevice device) {
		return false;
	}

	public BluetoothGatt getBluetoothGatt(BleDevice device) {
		return null;
	}

	public List<BleDevice> getAllConnectedDevice() {
		return new ArrayList<>();
	}

	public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
		callback.onNotifyFailure(new BleException(ERROR_NOT_FOUND, "device not connected"));
	}

	public void clearCharacterCallback(BleDevice device) {
	}

	public void disconnect(BleDevice device) {
	}

	public void disconnectAllDevice() {
	}

	public void destroy() {
	}
}
