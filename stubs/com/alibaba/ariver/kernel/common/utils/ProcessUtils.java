// Stand-in for the mini-program container's ProcessUtils (com.alibaba.ariver.kernel.common.utils): process helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;

public class ProcessUtils {
	/** True in the app's main process (its process name is the package name). */
	public static boolean isMainProcess() {
		String name = Application.getProcessName();
		return name == null || !name.contains(":");
	}
}
