// Stand-in for the mini-program container's MPNebula (com.mpaas.nebula.adapter.api): the web container; it loads no offline package here.
package com.mpaas.nebula.adapter.api;

import android.util.Log;

public class MPNebula {
	public static void loadOfflineNebula(String jsonFile, MPNebulaOfflineInfo... infos) {
		Log.w("MPNebula", "no web container: offline packages of " + jsonFile + " not loaded");
	}
}
