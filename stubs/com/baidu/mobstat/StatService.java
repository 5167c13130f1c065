// Stand-in for the Baidu SDK's StatService (com.baidu.mobstat): usage statistics: calls that do nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
	public static void start(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}

	public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
	}
}
