// Stand-in for the push SDK's AGConnectServicesConfig (com.huawei.agconnect.config): the app's push configuration; there is none here.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
	public static AGConnectServicesConfig fromContext(Context context) {
		return new AGConnectServicesConfig();
	}

	public String getString(String path) {
		return null;
	}
}
