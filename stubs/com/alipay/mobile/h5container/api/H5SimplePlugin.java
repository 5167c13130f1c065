// Stand-in for the mini-program container's H5SimplePlugin (com.alipay.mobile.h5container.api): base of web plugins.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
	public void onPrepare(H5EventFilter filter) {
	}

	public boolean handleEvent(H5Event event, H5BridgeContext context) {
		return false;
	}
}
