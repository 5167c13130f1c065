// Stand-in for the mini-program container's RVConfigService (com.alibaba.ariver.kernel.common.service): the container's settings; none is set here.
package com.alibaba.ariver.kernel.common.service;

public interface RVConfigService {
	String getConfig(String key, String defaultValue);
}
