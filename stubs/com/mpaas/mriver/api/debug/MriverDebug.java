// Stand-in for the mini-program container's MriverDebug (com.mpaas.mriver.api.debug): remote debugging of mini programs; nothing to debug here.
package com.mpaas.mriver.api.debug;

import android.app.Activity;
import android.os.Bundle;

public class MriverDebug {
	public static void setWssHost(String host) {
	}

	public static void debugAppByScan(Activity activity, Bundle params) {
	}
}
