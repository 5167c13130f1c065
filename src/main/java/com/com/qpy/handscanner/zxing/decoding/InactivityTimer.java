/*
 * Finishes the given activity after five minutes with no call to onActivity, using one background
 * scheduler thread whose task posts finish to the UI thread. Each onActivity call cancels the
 * pending task and starts a new countdown. shutdown cancels the task and stops the executor, after
 * which onActivity schedules nothing.
 */
package com.com.qpy.handscanner.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫码页无操作 5 分钟后自动关闭页面
 */
public final class InactivityTimer {
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        if (!executor.isShutdown()) {
            // The timer thread must not touch the activity directly, so finish is posted to the UI
            // thread.
            future = executor.schedule(() -> activity.runOnUiThread(activity::finish), INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void cancel() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void shutdown() {
        cancel();
        executor.shutdownNow();
    }
}
