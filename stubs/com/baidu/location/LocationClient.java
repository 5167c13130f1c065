// Stand-in for the Baidu SDK's LocationClient (com.baidu.location): the location client; with no location service every request reports that no location was found.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final List<Object> listeners = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDAbstractLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Posts one no-location result to every listener on the main thread, unlike the SDK, which
	 * reports real positions.
	 */
	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation none = new BDLocation();
				for (Object listener : listeners) {
					if (listener instanceof BDLocationListener) {
						((BDLocationListener) listener).onReceiveLocation(none);
					} else {
						((BDAbstractLocationListener) listener).onReceiveLocation(none);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
