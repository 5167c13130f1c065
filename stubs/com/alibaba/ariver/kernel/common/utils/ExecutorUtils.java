// Stand-in for the mini-program container's ExecutorUtils (com.alibaba.ariver.kernel.common.utils): thread helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ExecutorUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			MAIN.post(runnable);
		}
	}

	public static void runOnMain(Runnable runnable, long delayMillis) {
		MAIN.postDelayed(runnable, delayMillis);
	}
}
