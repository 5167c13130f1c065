// Stand-in for the mini-program container's ExecutorType (com.alibaba.ariver.kernel.common.service.executor): the kinds of container thread pools.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
	URGENT_DISPLAY
}
