// Stand-in for the mini-program container's Mriver (com.mpaas.mriver.api.integration): the mini-program engine; with no runtime it keeps its settings but opens no mini program.
package com.mpaas.mriver.api.integration;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mriver {
	private static final Map<String, String> CONFIG = new HashMap<>();
	private static final Map<Class<?>, Object> PROXIES = new HashMap<>();
	private static final Map<String, List<String>> POINTS = new HashMap<>();

	public static void setConfig(String key, String value) {
		CONFIG.put(key, value);
	}

	public static <T> void setProxy(Class<T> type, T proxy) {
		PROXIES.put(type, proxy);
	}

	public static void registerPoint(String extensionClass, List<String> points) {
		POINTS.put(extensionClass, points);
	}

	public static void startApp(Activity activity, String appId, Bundle params) {
		Log.w("Mriver", "no mini-program runtime: " + appId + " not opened");
	}
}
