// Stand-in for the Bluetooth LE library's BleException (com.clj.fastble.exception): why a Bluetooth LE operation failed.
package com.clj.fastble.exception;

public class BleException {
	private final int code;
	private final String description;

	public BleException(int code, String description) {
		this.code = code;
		this.description = description;
	}

	@Override
	public String toString() {
		return "BleException { code=" + code + ", description='" + description + "'}";
	}
}
