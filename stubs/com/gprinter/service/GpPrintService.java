// Stand-in for the printer SDK's GpPrintService: opens printer ports, writes the commands to them and broadcasts their state.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortManager;
import com.gprinter.io.PortParameters;

import java.io.IOException;

public class GpPrintService extends Service {
	private static final int STATE_NONE = 0, STATE_CONNECTING = 2, STATE_CONNECTED = 5;
	private final PortManager[] ports = new PortManager[20];

	private final GpService.Stub binder = new GpService.Stub() {
		@Override
		public int openPort(final int id, int portType, String address, int portNumber) {
			if (ports[id] != null && ports[id].isOpen()) {
				return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
			}
			if (portType != PortParameters.BLUETOOTH && portType != PortParameters.ETHERNET) {
				return GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS.ordinal();
			}
			final PortManager port = portType == PortParameters.BLUETOOTH ? new PortManager(address) : new PortManager(address, portNumber);
			ports[id] = port;
			sendState(id, STATE_CONNECTING);
			new Thread(new Runnable() {
				@Override
				public void run() {
					sendState(id, port.openPort() ? STATE_CONNECTED : STATE_NONE);
				}
			}).start();
			return GpCom.ERROR_CODE.SUCCESS.ordinal();
		}

		@Override
		public void closePort(int id) {
			if (ports[id] != null) {
				ports[id].closePort();
				ports[id] = null;
			}
		}

		/** 0 ESC, 1 TSC: a TSC printer answers the TSPL status query ESC ! ?. */
		@Override
		public int getPrinterCommandType(int id) {
			return readStatus(id, 1000) >= 0 ? 1 : 0;
		}

		@Override
		public int queryPrinterStatus(int id, int timeout, int requestCode) {
			int status = readStatus(id, timeout);
			Intent intent = new Intent("action.device.real.status");
			intent.putExtra("printer.request_code", requestCode);
			intent.putExtra("action.printer.real.status", status < 0 ? 0x10 : status);
			sendBroadcast(intent);
			return GpCom.ERROR_CODE.SUCCESS.ordinal();
		}

		@Override
		public int sendEscCommand(int id, String base64) {
			return send(id, base64);
		}

		@Override
		public int sendLabelCommand(int id, String base64) {
			return send(id, base64);
		}
	};

	private int send(int id, String base64) {
		if (ports[id] == null || !ports[id].isOpen()) {
			return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
		}
		try {
			ports[id].writeDataImmediately(Base64.decode(base64, Base64.DEFAULT));
			return GpCom.ERROR_CODE.SUCCESS.ordinal();
		} catch (IOException | IllegalArgumentException e) {
			return GpCom.ERROR_CODE.FAILED.ordinal();
		}
	}

	/** The status byte the printer answers to ESC ! ?, or -1 when no answer comes within timeout ms. */
	private int readStatus(int id, int timeout) {
		final PortManager port = ports[id];
		if (port == null || !port.isOpen()) {
			return -1;
		}
		final int[] status = {-1};
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[16];
				try {
					if (port.readData(buffer) > 0) {
						status[0] = buffer[0] & 0xff;
					}
				} catch (IOException ignored) {
				}
			}
		});
		try {
			port.writeDataImmediately(new byte[]{0x1b, '!', '?'});
			reader.start();
			reader.join(timeout);
		} catch (IOException | InterruptedException e) {
			return -1;
		}
		return status[0];
	}

	private void sendState(int id, int state) {
		Intent intent = new Intent("action.connect.status");
		intent.putExtra("connect.status", state);
		intent.putExtra("printer.id", id);
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
