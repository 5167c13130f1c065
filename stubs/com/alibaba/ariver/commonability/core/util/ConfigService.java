// Stand-in for the mini-program container's ConfigService (com.alibaba.ariver.commonability.core.util): the container's switches; none is set here, so each has its default.
package com.alibaba.ariver.commonability.core.util;

public class ConfigService {
	public static boolean getBoolean(String key, boolean defaultValue) {
		return defaultValue;
	}
}
