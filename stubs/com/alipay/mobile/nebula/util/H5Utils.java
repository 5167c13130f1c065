// Stand-in for the mini-program container's H5Utils (com.alipay.mobile.nebula.util): the web container's provider registry.
package com.alipay.mobile.nebula.util;

import java.util.HashMap;
import java.util.Map;

public class H5Utils {
	private static final Map<String, Object> PROVIDERS = new HashMap<>();

	public static void setProvider(String name, Object provider) {
		PROVIDERS.put(name, provider);
	}
}
