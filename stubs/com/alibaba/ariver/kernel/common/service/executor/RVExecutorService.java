// Stand-in for the mini-program container's RVExecutorService (com.alibaba.ariver.kernel.common.service.executor): the container's thread pools.
package com.alibaba.ariver.kernel.common.service.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public interface RVExecutorService {
	Executor getExecutor(ExecutorType type);

	ScheduledExecutorService getScheduledExecutor();
}
