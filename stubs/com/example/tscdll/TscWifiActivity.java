// Stand-in for the TSC printer SDK's TscWifiActivity: a TSPL printer reached over the network.
package com.example.tscdll;

import android.os.SystemClock;

import com.gprinter.io.PortManager;

public class TscWifiActivity extends TSCActivity {
	public boolean openport(String ip, int portNumber) {
		port = new PortManager(ip, portNumber);
		return port.openPort();
	}

	/** Waits delay ms for the printer to take the data, then closes. */
	public void closeport(int delay) {
		SystemClock.sleep(delay);
		closeport();
	}
}
