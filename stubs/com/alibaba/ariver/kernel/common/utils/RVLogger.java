// Stand-in for the mini-program container's RVLogger (com.alibaba.ariver.kernel.common.utils): the container's log, written to the Android log.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, Throwable t) {
		Log.e(tag, "", t);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
