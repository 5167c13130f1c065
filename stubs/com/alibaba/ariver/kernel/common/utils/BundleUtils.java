// Stand-in for the mini-program container's BundleUtils (com.alibaba.ariver.kernel.common.utils): Bundle helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

public class BundleUtils {
	public static String getString(Bundle bundle, String key) {
		return bundle == null ? null : bundle.getString(key);
	}
}
