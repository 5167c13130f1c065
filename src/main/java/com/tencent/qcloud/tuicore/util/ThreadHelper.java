/*
 * Enum singleton around one cached thread pool. Each task reuses an idle thread or starts a new
 * one.
 */
package com.tencent.qcloud.tuicore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public enum ThreadHelper {
    INST;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
