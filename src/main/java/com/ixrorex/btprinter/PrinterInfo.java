package com.ixrorex.btprinter;

/**
 * What the printer reported on a status query.
 */
public class PrinterInfo {
	private boolean paper;

	public boolean isPaper() {
		return paper;
	}

	public void setPaper(boolean paper) {
		this.paper = paper;
	}
}
