package com.ixrorex.btprinter;

/**
 * Printer callbacks: the connection state (0 none, 1 listening, 2 connecting, 3 connected) and
 * the answer to a status query.
 */
public interface ICoallBack {
	void onPrinterStatus(int state, String name);

	default void OnResultPrinterInfo(PrinterInfo info) {
	}
}
