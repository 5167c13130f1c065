// Stand-in for the printer SDK's PortParameters: the type, address and open state of a printer port.
package com.gprinter.io;

public class PortParameters {
	public static final int USB = 2;
	public static final int ETHERNET = 3;
	public static final int BLUETOOTH = 4;

	private int portType;
	private String bluetoothAddr = "";
	private String ipAddr = "";
	private int portNumber;
	private String usbDeviceName = "";
	private boolean portOpenState;

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public String getBluetoothAddr() {
		return bluetoothAddr;
	}

	public void setBluetoothAddr(String bluetoothAddr) {
		this.bluetoothAddr = bluetoothAddr;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public String getUsbDeviceName() {
		return usbDeviceName;
	}

	public boolean getPortOpenState() {
		return portOpenState;
	}

	public void setPortOpenState(boolean portOpenState) {
		this.portOpenState = portOpenState;
	}
}
