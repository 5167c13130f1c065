/*
 * Creates threads named from a fixed prefix plus a running number starting at 1, so prefix "print"
 * gives print-1, print-2 and so on.
 */
package com.synetec.handscannerupdate.market.print;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂：按名称前缀加序号给线程命名
 */
public class ThreadFactoryBuilder implements ThreadFactory {

    private final String name;
    /**
     * The atomic counter keeps numbers distinct even when several threads ask for new threads at
     * once.
     */
    private final AtomicInteger counter = new AtomicInteger(1);

    public ThreadFactoryBuilder(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + counter.getAndIncrement());
    }
}
