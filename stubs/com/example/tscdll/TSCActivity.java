// Stand-in for the TSC printer SDK's TSCActivity: a TSPL printer reached over Bluetooth.
package com.example.tscdll;

import android.os.Environment;

import com.gprinter.io.PortManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TSCActivity {
	protected PortManager port;

	public boolean openport(String macAddress) {
		port = new PortManager(macAddress);
		return port.openPort();
	}

	public boolean sendcommand(byte[] data) {
		try {
			port.writeDataImmediately(data);
			return true;
		} catch (IOException | NullPointerException e) {
			return false;
		}
	}

	public boolean sendcommand(String command) {
		return sendcommand(command.getBytes());
	}

	public void setup(int width, int height, int speed, int density, int sensor, int sensorDistance, int sensorOffset) {
		sendcommand("SIZE " + width + " mm, " + height + " mm\r\n");
		sendcommand("SPEED " + speed + "\r\n");
		sendcommand("DENSITY " + density + "\r\n");
		sendcommand((sensor == 0 ? "GAP " : "BLINE ") + sensorDistance + " mm, " + sensorOffset + " mm\r\n");
	}

	public void clearbuffer() {
		sendcommand("CLS\r\n");
	}

	/** Sends the TrueType font file of that name from the download folder to the printer's memory. */
	public void downloadttf(String fileName) {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
		try {
			byte[] font = Files.readAllBytes(file.toPath());
			sendcommand("DOWNLOAD F,\"" + fileName + "\"," + font.length + ",");
			sendcommand(font);
		} catch (IOException e) {
			// no such font file: the printer keeps its own fonts
		}
	}

	public void printlabel(int quantity, int copy) {
		sendcommand("PRINT " + quantity + ", " + copy + "\r\n");
	}

	public void closeport() {
		if (port != null) {
			port.closePort();
		}
	}
}
