// Stand-in for the mini-program container's RVProxy (com.alibaba.ariver.kernel.common): the container's service registry, holding its plain local services.
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RVProxy {
	private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

	static {
		final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(1);
		final Executor pool = Executors.newCachedThreadPool();
		SERVICES.put(RVConfigService.class, new RVConfigService() {
			@Override
			public String getConfig(String key, String defaultValue) {
				return defaultValue;
			}
		});
		SERVICES.put(RVExecutorService.class, new RVExecutorService() {
			@Override
			public Executor getExecutor(ExecutorType type) {
				// Ignores the type: every kind shares this cached pool, unlike the container,
				// which keeps separate pools per type.
				return pool;
			}

			@Override
			public ScheduledExecutorService getScheduledExecutor() {
				return scheduled;
			}
		});
		SERVICES.put(RVAppInfoManager.class, new RVAppInfoManager() {
			@Override
			public AppInfoModel getAppInfoModel(AppInfoQuery query) {
				// Null for every query, where the container looks the app up.
				return null;
			}
		});
	}

	public static <T> T get(Class<T> type) {
		return type.cast(SERVICES.get(type));
	}
}
