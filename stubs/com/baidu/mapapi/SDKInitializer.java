// Stand-in for the Baidu SDK's SDKInitializer (com.baidu.mapapi): start of the map SDK; nothing to start without the map service.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
