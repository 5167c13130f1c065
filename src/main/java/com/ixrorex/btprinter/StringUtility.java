package com.ixrorex.btprinter;

/**
 * Byte formatting for the printer logs.
 */
public class StringUtility {
	/** The first length bytes as hex pairs separated by spaces. */
	public static String ByteArrayToString(byte[] bytes, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length && i < bytes.length; i++) {
			sb.append(String.format("%02X ", bytes[i]));
		}
		return sb.toString().trim();
	}
}
