// Stand-in for the Bluetooth LE library's BleScanRuleConfig (com.clj.fastble.scan): what a scan looks for.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
	UUID[] serviceUuids;
	String[] deviceNames;
	boolean fuzzy;
	String deviceMac;
	boolean autoConnect;
	long scanTimeOut = 10000;

	public static class Builder {
		private final BleScanRuleConfig config = new BleScanRuleConfig();

		public Builder setServiceUuids(UUID[] uuids) {
			config.serviceUuids = uuids;
			return this;
		}

		public Builder setDeviceName(boolean fuzzy, String... names) {
			config.fuzzy = fuzzy;
			config.deviceNames = names;
			return this;
		}

		public Builder setDeviceMac(String mac) {
			config.deviceMac = mac;
			return this;
		}

		public Builder setAutoConnect(boolean autoConnect) {
			config.autoConnect = autoConnect;
			return this;
		}

		public Builder setScanTimeOut(long timeOut) {
			config.scanTimeOut = timeOut;
			return this;
		}

		public BleScanRuleConfig build() {
			// Returns the builder's own object, so later setter calls still change it; the library
			// builds a new one.
			return config;
		}
	}
}
