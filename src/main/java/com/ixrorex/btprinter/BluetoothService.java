/*
 * Holds an RFCOMM socket to a printer using the SPP UUID and reports each state change, the device
 * name, reads, writes and failures to the handler under PrintService message codes. connect closes
 * any previous socket and opens the new one on a fresh thread, which then stays in a read loop for
 * as long as that socket lives. write sends bytes only in the connected state. mSocket and mOut
 * are shared between that thread and callers and are cleared in closeSocket; connectionFailed is
 * the common path for every failed attempt.
 */
package com.ixrorex.btprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Holds the Bluetooth (SPP) connection to the printer: connects, reads its answers and writes
 * the print data. Every change goes to the handler as the PrintService messages.
 */
public class BluetoothService {
	private static final int STATE_NONE = 0;
	private static final int STATE_LISTEN = 1;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;
	/**
	 * The standard Serial Port Profile UUID.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** MAC address of the connected printer. */
	public static String deviceStr = "";

	private final Handler mHandler;
	private int mState = STATE_NONE;
	private BluetoothSocket mSocket;
	private OutputStream mOut;

	public BluetoothService(Context context, Handler handler) {
		mHandler = handler;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		mState = state;
		// arg1 carries the new state, 0 to 3 as in the constants above.
		mHandler.obtainMessage(PrintService.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized void start() {
		// start opens no server socket; it only drops any connection and reports the listening
		// state.
		closeSocket();
		setState(STATE_LISTEN);
	}

	public void ConnectToDevice(String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A missing adapter or a malformed address takes the same path as a failed connection: a
		// toast, then the listening state.
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			connectionFailed();
			return;
		}
		connect(adapter.getRemoteDevice(address), true);
	}

	public synchronized void connect(final BluetoothDevice device, final boolean secure) {
		closeSocket();
		setState(STATE_CONNECTING);
		// socket.connect blocks, so the attempt runs on its own thread, and this synchronized
		// method returns as soon as that thread starts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothSocket socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
							: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
					connected(socket, device);
				} catch (IOException | RuntimeException e) {
					// I/O errors and runtime exceptions from creating or connecting the socket
					// both end here.
					connectionFailed();
				}
			}
		}).start();
	}

	private void connected(BluetoothSocket socket, BluetoothDevice device) throws IOException {
		final InputStream in = socket.getInputStream();
		// The socket and output stream are published under the instance lock that write and
		// closeSocket also hold.
		synchronized (this) {
			mSocket = socket;
			mOut = socket.getOutputStream();
			deviceStr = device.getAddress();
		}
		Message msg = mHandler.obtainMessage(PrintService.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(PrintService.DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		// Sent after the device name message, so the handler sees the name before STATE_CONNECTED.
		setState(STATE_CONNECTED);
		byte[] buffer = new byte[256];
		try {
			int n;
			while ((n = in.read(buffer)) >= 0) {
				// The buffer is reused by the next read, so a copy is sent; only the first n bytes
				// of that copy (arg1) are fresh.
				mHandler.obtainMessage(PrintService.MESSAGE_READ, n, -1, buffer.clone()).sendToTarget();
			}
		} catch (IOException ignored) {
		}
		// If stop, start or connect has since replaced or cleared mSocket, this socket was closed
		// on purpose and no failure is reported. A close by the peer or a read error on the
		// current socket is reported as a failure.
		if (mSocket == socket) {
			connectionFailed();
		}
	}

	private void connectionFailed() {
		// Closing the socket also makes any running read loop throw and exit.
		closeSocket();
		Message msg = mHandler.obtainMessage(PrintService.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(PrintService.TOAST, "Unable to connect device");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(STATE_LISTEN);
	}

	public synchronized void write(byte[] out) {
		// Data is dropped silently when not connected; no message is sent.
		if (mState != STATE_CONNECTED || mOut == null) {
			return;
		}
		try {
			mOut.write(out);
			mOut.flush();
			// MESSAGE_WRITE carries the same array that was written.
			mHandler.obtainMessage(PrintService.MESSAGE_WRITE, -1, -1, out).sendToTarget();
		} catch (IOException e) {
			// A write error tears down the connection and reports the failure.
			connectionFailed();
		}
	}

	public synchronized void stop() {
		closeSocket();
		setState(STATE_NONE);
	}

	private synchronized void closeSocket() {
		try {
			// Errors on close are ignored, and both fields are cleared either way.
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException ignored) {
		}
		mSocket = null;
		mOut = null;
	}
}
